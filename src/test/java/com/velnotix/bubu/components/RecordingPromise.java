/*
 * Promise test double that keeps the single way it was settled in public fields, for tests to
 * assert and for ReactHostExample to print. Every resolve and reject overload funnels into settle,
 * which fails if the promise is settled a second time.
 */
package com.velnotix.bubu.components;

import com.facebook.react.bridge.Promise;

/**
 * A promise as JavaScript holds it: it records how it was settled.
 */
public class RecordingPromise implements Promise {
    public boolean settled;
    public Object value;
    public String code;
    public String message;

    @Override
    public void resolve(Object value) {
        settle(value, null, null);
    }

    @Override
    public void reject(String code, String message) {
        settle(null, code, message);
    }

    @Override
    public void reject(String code, Throwable e) {
        // Only the throwable's message is kept.
        settle(null, code, e.getMessage());
    }

    @Override
    public void reject(String code, String message, Throwable e) {
        // The throwable is dropped; the given message is kept.
        settle(null, code, message);
    }

    @Override
    public void reject(String message) {
        // Overloads without a code record "EUNSPECIFIED".
        settle(null, "EUNSPECIFIED", message);
    }

    @Override
    public void reject(Throwable e) {
        settle(null, "EUNSPECIFIED", e.getMessage());
    }

    private void settle(Object value, String code, String message) {
        // Throwing here makes a test fail when a module settles the same promise twice.
        if (settled) {
            throw new IllegalStateException("promise settled twice");
        }
        settled = true;
        this.value = value;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // A null code is read as a resolve, giving "pending", "resolved v1" or "rejected error:
        // …".
        return !settled ? "pending" : code == null ? "resolved " + value : "rejected " + code + ": " + message;
    }
}
