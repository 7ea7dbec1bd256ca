package io.rong.imkit.emoticon;

/** Stand-in for RongCloud IMKit's AndroidEmoji. It has no emoji image set: the text is kept and the system font draws emoji. */
public class AndroidEmoji {
    public static String ensure(String input) {
        return input;
    }
}
