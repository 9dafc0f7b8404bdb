// Stand-in for the ad SDK's Result type (an ad service, not rebuilt here): only the members this app uses.
package com.bykv.vk.openvk.api.proto;

public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
