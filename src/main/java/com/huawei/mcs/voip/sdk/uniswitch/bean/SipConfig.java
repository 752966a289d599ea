/*
 * Maps the SIP registration and transport settings of a system-settings XML document onto a bean
 * that the Simple XML framework reads and writes through the field annotations. Elements this bean
 * does not declare are skipped on read because the root is not strict. Required elements must be
 * present when reading. Optional elements that are absent keep their field initializer, so the
 * initializers act as defaults for beans read in and as starting values for beans built in code.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "system-settings", strict = false)
public class SipConfig {
    /**
     * userUri and password have no initializer, so they are null in a bean built in code until
     * their setters run. Both elements are required, so set them before the bean is written.
     */
    @Element(name = "user-uri")
    private String userUri;
    @Element(name = "password")
    private String password;

    /**
     * The proxy elements are all required, so a document being read must supply each one; these
     * initializers only apply to a bean built in code.
     */
    @Element(name = "proxy-domain")
    private String proxyDomain = "sip.example";
    @Element(name = "proxy-ip")
    private String proxyIp = "";
    @Element(name = "proxy-port")
    private int proxyPort = 5080;

    /**
     * Optional destination: if the document omits dest-ip or dest-port, the bean keeps the empty
     * string and 5080.
     */
    @Element(name = "dest-ip", required = false)
    private String destIp = "";
    @Element(name = "dest-port", required = false)
    private int destPort = 5080;

    @Element(name = "protocol")
    private String protocol = "UDP";
    @Element(name = "local-type")
    private int localType = 2;
    @Element(name = "local-ip")
    private String localIp = "";
    /**
     * The local SIP port is held as a string, unlike proxyPort and destPort, so its XML text is
     * copied as given.
     */
    @Element(name = "local-sip-port")
    private String localSipPort = "5060";

    /**
     * useAuth is required. authMode, akaK, akaOpc, impi and ipv6ScopeId are optional and keep
     * their initializers when absent; impi has no initializer and stays null, and ipv6ScopeId
     * stays 0.
     */
    @Element(name = "use-auth")
    private int useAuth = 1;
    @Element(name = "auth-mode", required = false)
    private String authMode = "MD5";
    @Element(name = "aka-k", required = false)
    private String akaK = "11223344556677889900AABBCCDDEEFF";
    @Element(name = "aka-opc", required = false)
    private String akaOpc = "11223344556677889900AABBCCDDEEFF";
    @Element(name = "impi", required = false)
    private String impi;
    @Element(name = "ipv6-scope-id", required = false)
    private int ipv6ScopeId;

    public String getUserUri() {
        return userUri;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProxyDomain() {
        return proxyDomain;
    }

    public void setProxyDomain(String proxyDomain) {
        this.proxyDomain = proxyDomain;
    }

    public String getProxyIp() {
        return proxyIp;
    }

    public void setProxyIp(String proxyIp) {
        this.proxyIp = proxyIp;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getDestIp() {
        return destIp;
    }

    public void setDestIp(String destIp) {
        this.destIp = destIp;
    }

    public int getDestPort() {
        return destPort;
    }

    public void setDestPort(int destPort) {
        this.destPort = destPort;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getLocalSipPort() {
        return localSipPort;
    }

    public void setLocalSipPort(String localSipPort) {
        this.localSipPort = localSipPort;
    }

    public int getIpv6ScopeId() {
        return ipv6ScopeId;
    }

    public void setIpv6ScopeId(int ipv6ScopeId) {
        this.ipv6ScopeId = ipv6ScopeId;
    }

    public int getUseAuth() {
        return useAuth;
    }

    public void setUseAuth(int useAuth) {
        this.useAuth = useAuth;
    }

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public String getImpi() {
        return impi;
    }

    public void setImpi(String impi) {
        this.impi = impi;
    }

    public String getAkaK() {
        return akaK;
    }

    public void setAkaK(String akaK) {
        this.akaK = akaK;
    }

    public String getAkaOpc() {
        return akaOpc;
    }

    public void setAkaOpc(String akaOpc) {
        this.akaOpc = akaOpc;
    }


}
