// Stand-in: Forge RenderLevelStageEvent.
package net.minecraftforge.client.event;
import java.util.*;import java.util.function.Consumer;
public record RenderLevelStageEvent(Stage getStage){public static final List<Consumer<RenderLevelStageEvent>> LISTENERS=new ArrayList<>();public enum Stage{AFTER_SKY,AFTER_LEVEL}}
