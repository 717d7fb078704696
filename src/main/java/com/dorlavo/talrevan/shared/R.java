package com.dorlavo.talrevan.shared;

public final class R {
    private R() {}
}
