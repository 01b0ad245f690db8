package com.eltenia.opiumdrycleaners;

public final class R$menu {
    public static final int ac_home = 2131558400;
}
