/*
 * Int constants named after sounds, whose values rise by one in the alphabetical order of the
 * names, so soundd10 through soundd17 fall between soundd1 and soundd2. Picking a sound by suffix
 * number must go through the names: soundd0 + 2 gives soundd10's value, not soundd2's.
 */
package app.chat;

public final class SoundIds {

    public static final int calling24 = 2131689472;
    public static final int receive = 2131689473;
    public static final int soundd0 = 2131689474;
    public static final int soundd1 = 2131689475;
    public static final int soundd10 = 2131689476;
    public static final int soundd11 = 2131689477;
    public static final int soundd12 = 2131689478;
    public static final int soundd13 = 2131689479;
    public static final int soundd14 = 2131689480;
    public static final int soundd15 = 2131689481;
    public static final int soundd16 = 2131689482;
    public static final int soundd17 = 2131689483;
    public static final int soundd2 = 2131689484;
    public static final int soundd3 = 2131689485;
    public static final int soundd4 = 2131689486;
    public static final int soundd5 = 2131689487;
    public static final int soundd6 = 2131689488;
    public static final int soundd7 = 2131689489;
    public static final int soundd8 = 2131689490;
    public static final int soundd9 = 2131689491;
    public static final int soundsent = 2131689492;
}
