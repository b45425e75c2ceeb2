// Stand-in: Minecraft Screen.
package net.minecraft.client.gui.screens;
import net.minecraft.client.*;import net.minecraft.client.gui.*;import net.minecraft.network.chat.*;
public abstract class Screen{protected final Component f_96539_;public int f_96543_,f_96544_;protected Font f_96547_;protected Screen(Component t){f_96539_=t;}
public void m_6575_(Minecraft m,int w,int h){f_96547_=m.f_91062_;f_96543_=w;f_96544_=h;m_7856_();}protected void m_7856_(){}public void m_88315_(GuiGraphics g,int x,int y,float t){}
public boolean m_6375_(double x,double y,int b){return false;}public boolean m_6348_(double x,double y,int b){return false;}
public boolean m_6050_(double x,double y,double d){return false;}public boolean m_5534_(char c,int m){return false;}
/**
 * Escape always closes here, while Minecraft first checks shouldCloseOnEsc and also handles Tab
 * navigation.
 */
public boolean m_7933_(int k,int s,int m){if(k==256)m_7379_();return k==256;}public void m_7379_(){Minecraft.m_91087_().m_91152_(null);}}
