// Stand-in: Architectury Platform.
package dev.architectury.platform;
import net.minecraftforge.api.distmarker.*;
/**
 * The side is a settable field here, defaulting to server, unlike Architectury, which detects it.
 */
public class Platform{public static Dist env=Dist.DEDICATED_SERVER;public static Dist getEnv(){return env;}}
