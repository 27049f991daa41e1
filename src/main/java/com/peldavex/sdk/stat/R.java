package com.peldavex.sdk.stat;

public final class R {
    /**
     * Приватный конструктор гарантирует что класс не может быть создан
     */
    private R() {
    }
}
