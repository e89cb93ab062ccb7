/*
 * Checks under Robolectric that UniqueIdProvider returns the telephony IMEI only when the
 * phone-state permission is granted, and that its unique id is that IMEI or else a random UUID. It
 * also checks that the first id is kept and returned again by later providers built on the same
 * host context. Each test builds a fresh ReactHost and sets up the shadowed TelephonyManager
 * before asking the host for the module. A last test checks that the host registers four modules,
 * each exposing exactly two JavaScript methods.
 */
package com.velnotix.bubu.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class UniqueIdProviderTest {
    /**
     * Runs getUniqueId, or getImei for any other name, and requires the promise to have settled
     * during the call with no error code before returning its value.
     */
    private static Object call(String method, UniqueIdProvider provider) {
        RecordingPromise promise = new RecordingPromise();
        if (method.equals("getUniqueId")) {
            provider.getUniqueId(promise);
        } else {
            provider.getImei(promise);
        }
        assertTrue(promise.settled);
        assertNull(promise.code);
        return promise.value;
    }

    @Test
    public void uniqueIdIsTheImeiWithThePhonePermissionAndIsKeptAcrossModules() {
        ReactHost host = new ReactHost();
        TelephonyManager tm = (TelephonyManager) host.application.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("356938035643809");
        shadowOf(tm).setReadPhoneStatePermission(true);
        UniqueIdProvider provider = host.module(UniqueIdProvider.class);

        assertEquals("356938035643809", call("getImei", provider));
        assertEquals("356938035643809", call("getUniqueId", provider));
        // Changing the IMEI after the first read must not change the id, so the first value is
        // kept rather than read again.
        shadowOf(tm).setImei("000000000000000");
        assertEquals("356938035643809", call("getUniqueId", provider));
        assertEquals("356938035643809", call("getUniqueId", new UniqueIdProvider(host.context)));
    }

    @Test
    public void withoutThePhonePermissionTheImeiIsNullAndTheUniqueIdRandom() {
        ReactHost host = new ReactHost();
        TelephonyManager tm = (TelephonyManager) host.application.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("356938035643809");
        shadowOf(tm).setReadPhoneStatePermission(false);
        UniqueIdProvider provider = host.module(UniqueIdProvider.class);

        assertNull(call("getImei", provider));
        String id = (String) call("getUniqueId", provider);
        // A round trip through UUID.fromString gives back the same text only for a canonical
        // lower-case UUID.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, call("getUniqueId", new UniqueIdProvider(host.context)));
    }

    @Test
    public void eachModuleExposesItsJavaScriptMethods() {
        ReactHost host = new ReactHost();
        assertEquals(4, host.modules.size());
        for (NativeModule module : host.modules.values()) {
            boolean ids = module instanceof UniqueIdProvider;
            assertEquals(module.getName(), 2, module.getMethods().size());
            for (String name : ids ? new String[]{"getUniqueId", "getImei"} : new String[]{"loadAd", "playAd"}) {
                assertTrue(module.getName() + "." + name, module.getMethods().containsKey(name));
            }
        }
        // The two reward-video module classes must resolve to distinct instances.
        assertNotEquals(host.module(ToRewardVideoAdModule.class), host.module(ToMultiAspectRewardVideoAdModule.class));
    }
}
