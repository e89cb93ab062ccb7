/*
 * Sends ad events to JavaScript through an emit function supplied by the caller. Aspect events
 * carry the id and aspect name under "ad_aspect"; reward events carry the reward under
 * "ad_reward". DefaultImpls holds the shared bodies as static methods that take the implementing
 * object as $this, so an implementation can forward each method to them.
 */
package com.velnotix.bubu.components;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Sends an ad's aspect and reward events, each carrying the ad's id, through an emit function.
 */
public interface RewardAspectEmitter {
    String EVENT_AD_ASPECT = "ad_aspect";
    String EVENT_AD_REWARD = "ad_reward";

    void emitAspect(String aspect, String id, Function2<? super String, ? super WritableMap, Unit> emit);

    void emitReward(int reward, WritableMap data, Function2<? super String, ? super WritableMap, Unit> emit);

    void emitReward(int reward, String id, Function2<? super String, ? super WritableMap, Unit> emit);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Sends {id, aspect}. */
        public static void emitAspect(RewardAspectEmitter $this, String aspect, String id,
                                      Function2<? super String, ? super WritableMap, Unit> emit) {
            // emitAspect("click", "a1", emit) calls emit("ad_aspect", {id: a1, aspect: click}).
            WritableMap data = new WritableNativeMap();
            data.putString("id", id);
            data.putString("aspect", aspect);
            emit.invoke(EVENT_AD_ASPECT, data);
        }

        /** Adds the reward to data and sends it. */
        public static void emitReward(RewardAspectEmitter $this, int reward, WritableMap data,
                                      Function2<? super String, ? super WritableMap, Unit> emit) {
            // Writes into the caller's map, so anything it already holds, such as the id, travels
            // with the reward.
            data.putInt("reward", reward);
            emit.invoke(EVENT_AD_REWARD, data);
        }

        /** Sends {id, reward} through the emitter's emitReward with a map. */
        public static void emitReward(RewardAspectEmitter $this, int reward, String id,
                                      Function2<? super String, ? super WritableMap, Unit> emit) {
            WritableMap data = new WritableNativeMap();
            data.putString("id", id);
            // Calls through $this, not the static helper, so an implementation's own map overload
            // runs. emitReward(5, "a1", emit) sends {id: a1, reward: 5} as ad_reward.
            $this.emitReward(reward, data, emit);
        }
    }
}
