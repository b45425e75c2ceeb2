package com.quavazo.simplyscreens.client.compat;

import net.irisshaders.iris.api.v0.IrisApi;

/** Whether a shader pack (Iris or Oculus) is in use; always false when neither mod is installed. */
public final class ShaderPackState {

    /**
     * Looked up once, when this class loads.
     */
    private static final boolean IRIS = present();

    private ShaderPackState() {}

    public static boolean shouldCapture() {
        // IRIS is tested first, so IrisApi is never reached when the mod is absent.
        return IRIS && IrisApi.getInstance().isShaderPackInUse();
    }

    private static boolean present() {
        try {
            // With false, the class is only found and its static initializer does not run.
            Class.forName("net.irisshaders.iris.api.v0.IrisApi", false, ShaderPackState.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError absent) {
            return false;
        }
    }
}
