/*
 * Holds six static int attribute identifiers named for splash-screen theming; the abstract class
 * is only a holder and cannot be instantiated directly.
 */
package alnolia;

public abstract class SplashAttrs {
    public static int postSplashScreenTheme = 2130969547;
    public static int splashScreenIconSize = 2130969649;
    public static int windowSplashScreenAnimatedIcon = 2130969917;
    public static int windowSplashScreenAnimationDuration = 2130969918;
    public static int windowSplashScreenBackground = 2130969919;
    public static int windowSplashScreenIconBackgroundColor = 2130969920;
}
