/*
 * Maps a <log> XML element of logging settings through Simple XML. It holds a <log-switch> element
 * for the general log, plus a <base-module> element with separate <audio> and <video> settings.
 * Unlike the other beans, every element and attribute here is required, so missing any one of them
 * makes the read throw. Text bodies are parsed as ints, so a non-numeric body also fails.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "log", strict = false)
public class LogConfig {
    @Element(name = "log-switch")
    private LogSwitch logSwitch;
    @Element(name = "base-module")
    private BaseModule baseModule;

    public LogSwitch getLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(LogSwitch logSwitch) {
        this.logSwitch = logSwitch;
    }

    public BaseModule getBaseModule() {
        return baseModule;
    }

    public void setBaseModule(BaseModule baseModule) {
        this.baseModule = baseModule;
    }

    /**
     * Both <audio> and <video> must be present, and each binds to its own BaseModuleLogSwitch.
     */
    @Root(strict = false)
    public static class BaseModule {
        @Element(name = "audio")
        private BaseModuleLogSwitch audioLogSwitch;
        @Element(name = "video")
        private BaseModuleLogSwitch videoLogSwitch;

        public BaseModuleLogSwitch getAudioLogSwitch() {
            return audioLogSwitch;
        }

        public void setAudioLogSwitch(BaseModuleLogSwitch audioLogSwitch) {
            this.audioLogSwitch = audioLogSwitch;
        }

        public BaseModuleLogSwitch getVideoLogSwitch() {
            return videoLogSwitch;
        }

        public void setVideoLogSwitch(BaseModuleLogSwitch videoLogSwitch) {
            this.videoLogSwitch = videoLogSwitch;
        }
    }

    /**
     * The element text is the level and the max-size attribute is maxSize; both are required. For
     * example, <audio max-size="10">2</audio> gives maxSize 10 and level 2, while <audio>2</audio>
     * fails the read.
     */
    @Root(strict = false)
    public static class BaseModuleLogSwitch {
        @Attribute(name = "max-size")
        private int maxSize;
        @Text
        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }
    }

    /**
     * The element's int text is logSwitch, and path, max-size, file-count, level and pause are all
     * required attributes. Here level is an attribute, whereas in BaseModuleLogSwitch it is the
     * element text.
     */
    @Root(strict = false)
    public static class LogSwitch {
        @Text
        private int logSwitch;
        @Attribute
        private String path;
        @Attribute(name = "max-size")
        private int maxSize;
        @Attribute(name = "file-count")
        private int fileCount;
        @Attribute
        private int level;
        @Attribute
        private int pause;

        public int getLogSwitch() {
            return logSwitch;
        }

        public void setLogSwitch(int logSwitch) {
            this.logSwitch = logSwitch;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public int getFileCount() {
            return fileCount;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getPause() {
            return pause;
        }

        public void setPause(int pause) {
            this.pause = pause;
        }
    }
}
