// Stand-in for the ad SDK's ValueSet type (an ad service, not rebuilt here): the app calls none of its members.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
}
