// Stand-in: Iris/Oculus API; -Dsimplyscreens.fakeShaderPack=true reports a pack.
package net.irisshaders.iris.api.v0;
public interface IrisApi{static IrisApi getInstance(){return()->Boolean.getBoolean("simplyscreens.fakeShaderPack");}boolean isShaderPackInUse();}
