// Stand-in: Mojang DefaultVertexFormat.
package com.mojang.blaze3d.vertex;
public interface DefaultVertexFormat{VertexFormat f_85817_=new VertexFormat();}
