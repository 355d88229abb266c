// Stand-in for Meta Audience Network's AdSettings: the options are kept and never sent.
package com.facebook.ads;

public class AdSettings {

    static String[] dataProcessingOptions;

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }
}
