/*
 * Maps a media XML reply describing video capabilities into a tree of beans: a ret code, a codec
 * section with per-resolution integer values and a codec list, and a device section holding a
 * capturer list. Every element and attribute is optional, so absent int fields read as 0 and
 * absent nested objects or lists stay null. Callers must check for null before walking codec,
 * device or their lists. Each list wrapper carries a num attribute that is read separately from
 * its inline entries, and nothing here checks that the two agree.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "media", strict = false)
public class VideoCapsBean {
    /**
     * ret stays 0 when the element is missing, so a missing ret cannot be told apart from a ret of
     * 0.
     */
    @Element(name = "ret", required = false)
    private int ret;

    @Element(name = "codec", required = false)
    private Codec codeC;
    @Element(name = "device", required = false)
    private Device device;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Codec getCodeC() {
        return codeC;
    }

    public void setCodeC(Codec codeC) {
        this.codeC = codeC;
    }

    /**
     * One capturer element: the index attribute and the device name as text, which are 0 and null
     * when absent.
     */
    @Root(name = "capturer", strict = false)
    public static class CapturerInfo {
        @Attribute(required = false)
        private int index;
        @Text(required = false)
        private String name;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Read from capturer-list; its inline entries are the capturer elements, matched by the root
     * name of CapturerInfo.
     */
    @Root(strict = false)
    public static class CapturerListInfo {
        @Attribute(required = false)
        private int num;
        @ElementList(inline = true, required = false)
        private List<CapturerInfo> cList;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<CapturerInfo> getcList() {
            return cList;
        }

        public void setcList(List<CapturerInfo> cList) {
            this.cList = cList;
        }
    }

    /**
     * Each resolution field takes the integer text of the child element with the same name; the
     * values pass through uninterpreted, and a missing child leaves 0.
     */
    @Root(strict = false)
    public static class Codec {
        @Element(required = false)
        private int sqcif;
        @Element(required = false)
        private int qcif;
        @Element(required = false)
        private int cif;
        @Element(required = false)
        private int cif4;
        @Element(required = false)
        private int cif16;
        @Element(required = false)
        private int qvga;
        @Element(required = false)
        private int qqvga;

        @Element(name = "codec-list", required = false)
        private CodecListInfo codecListInfo;

        public int getSqcif() {
            return sqcif;
        }

        public void setSqcif(int sqcif) {
            this.sqcif = sqcif;
        }

        public int getQcif() {
            return qcif;
        }

        public void setQcif(int qcif) {
            this.qcif = qcif;
        }

        public int getCif() {
            return cif;
        }

        public void setCif(int cif) {
            this.cif = cif;
        }

        public int getCif4() {
            return cif4;
        }

        public void setCif4(int cif4) {
            this.cif4 = cif4;
        }

        public int getCif16() {
            return cif16;
        }

        public void setCif16(int cif16) {
            this.cif16 = cif16;
        }

        public int getQvga() {
            return qvga;
        }

        public void setQvga(int qvga) {
            this.qvga = qvga;
        }

        public int getQqvga() {
            return qqvga;
        }

        public void setQqvga(int qqvga) {
            this.qqvga = qqvga;
        }

        public CodecListInfo getCodecListInfo() {
            return codecListInfo;
        }

        public void setCodecListInfo(CodecListInfo codecListInfo) {
            this.codecListInfo = codecListInfo;
        }
    }

    /**
     * One codec entry inside codec-list: the pt attribute and the codec name as text, which are 0
     * and null when absent.
     */
    @Root(name = "codec", strict = false)
    public static class CodecInfo {
        @Attribute(required = false)
        private int pt;
        @Text(required = false)
        private String name;

        public int getPt() {
            return pt;
        }

        public void setPt(int pt) {
            this.pt = pt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Read from codec-list; num comes from the attribute, while cList collects the inline codec
     * entries.
     */
    @Root(strict = false)
    public static class CodecListInfo {
        @Attribute(required = false)
        private int num;

        @ElementList(inline = true, required = false)
        private List<CodecInfo> cList;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<CodecInfo> getcList() {
            return cList;
        }

        /**
         * Replaces cList, the list that getcList returns.
         */
        public void setpList(List<CodecInfo> cList) {
            this.cList = cList;
        }
    }

    /**
     * Read from the device element; its only mapped child is the optional capturer-list.
     */
    @Root(strict = false)
    public static class Device {
        @Element(name = "capturer-list", required = false)
        private CapturerListInfo capturerListInfo;

        public CapturerListInfo getCapturerListInfo() {
            return capturerListInfo;
        }

        public void setCapturerListInfo(CapturerListInfo capturerListInfo) {
            this.capturerListInfo = capturerListInfo;
        }

    }
}
