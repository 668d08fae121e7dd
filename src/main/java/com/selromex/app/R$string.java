package com.selromex.app;

/**
 * Declares no members here; final, so it cannot be subclassed.
 */
public final class R$string {
}
