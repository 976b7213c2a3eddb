// Stand-in for the platform SDK's callback that takes a value back from the game.
package com.lannorio.sdk;

public interface OasisCallback {
    void success(String value);
}
