package com.eltenia.opiumdrycleaners;

public final class R$integer {

	public static final int google_play_services_version = 0x7f0b0000;

}
