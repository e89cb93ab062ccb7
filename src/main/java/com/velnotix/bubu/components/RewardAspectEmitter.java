package com.velnotix.bubu.components;

import com.bytedance.bdtracker.l71;
import com.bytedance.bdtracker.r61;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * Sends an ad's aspect and reward events, each carrying the ad's id, through an emit function.
 */
public interface RewardAspectEmitter {
    String EVENT_AD_ASPECT = "ad_aspect";
    String EVENT_AD_REWARD = "ad_reward";

    void emitAspect(String aspect, String id, l71<? super String, ? super WritableMap, r61> emit);

    void emitReward(int reward, WritableMap data, l71<? super String, ? super WritableMap, r61> emit);

    void emitReward(int reward, String id, l71<? super String, ? super WritableMap, r61> emit);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Sends {id, aspect}. */
        public static void emitAspect(RewardAspectEmitter $this, String aspect, String id,
                                      l71<? super String, ? super WritableMap, r61> emit) {
            WritableMap data = new WritableNativeMap();
            data.putString("id", id);
            data.putString("aspect", aspect);
            emit.invoke(EVENT_AD_ASPECT, data);
        }

        /** Adds the reward to data and sends it. */
        public static void emitReward(RewardAspectEmitter $this, int reward, WritableMap data,
                                      l71<? super String, ? super WritableMap, r61> emit) {
            data.putInt("reward", reward);
            emit.invoke(EVENT_AD_REWARD, data);
        }

        /** Sends {id, reward} through the emitter's emitReward with a map. */
        public static void emitReward(RewardAspectEmitter $this, int reward, String id,
                                      l71<? super String, ? super WritableMap, r61> emit) {
            WritableMap data = new WritableNativeMap();
            data.putString("id", id);
            $this.emitReward(reward, data, emit);
        }
    }
}
