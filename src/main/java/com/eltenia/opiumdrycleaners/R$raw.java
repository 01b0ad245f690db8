package com.eltenia.opiumdrycleaners;

public final class R$raw {
    public static final int beep = 2131034112;
}
