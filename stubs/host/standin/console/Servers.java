/*
 * Starts the stand-ins of the servers the app talks to (its backend and the ECG cloud) on loopback with fresh,
 * seeded stores, points the app's settings at them, and clears what the SDK stand-ins and the app's static cloud
 * proxy kept from an earlier run in this JVM, as a new app process would.
 */
package standin.console;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalsanor.interfacelib.PatientServiceProxy;
import com.zalsanor.interfacelib.WECardioData;

import io.rong.imlib.RongIMClient;
import standin.backend.Backend;
import standin.cloud.EcgCloud;

public class Servers {
    public static void start() throws Exception {
        Backend.stop();
        Backend.start();
        EcgCloud.start();
        EcgCloud.clear();
        WECardioData.gPatientServiceProxy = new PatientServiceProxy();
        RongIMClient.reset();
        WXAPIFactory.payResults.clear();
        WXAPIFactory.userPays = false;
    }
}
