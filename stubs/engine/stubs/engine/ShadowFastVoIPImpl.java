/*
 * Stand-in for the device the app was made for, where FastVoIPImpl reads /proc/cpuinfo: this host
 * is not an ARM phone, so the first line of that file comes from the phone (an ARMv7 CPU) instead.
 * The line is turned into the answer exactly as FastVoIPImpl.getCpuInfo does, so the CPU checks
 * (FastVoIPImpl.init, and the screens' checks that point at it) pass as on that phone.
 */
package stubs.engine;

import com.huawei.mcs.voip.sdk.uniswitch.FastVoIPImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FastVoIPImpl.class, isInAndroidSdk = false)
public class ShadowFastVoIPImpl {

    /** First line of /proc/cpuinfo on an ARMv7 phone. */
    static final String CPUINFO_FIRST_LINE = "Processor\t: ARMv7 Processor rev 1 (v7l)";

    /** Gives "armv7 processor rev 1 (v7l) ": the tokens after "Processor :", lower-cased. */
    @Implementation
    public String getCpuInfo() {
        String cpumodel = "";
        String[] cpuSt = CPUINFO_FIRST_LINE.split("\\s+");
        for (int i = 2; i < cpuSt.length; i++) {
            cpumodel = cpumodel + cpuSt[i] + " ";
        }
        return cpumodel.toLowerCase();
    }
}
