// Stand-in for the log SDK's log event: the fields the hall fills in.
package tcy.log.sdk.model.events;

import tcy.log.sdk.model.enums.LogTypes;

public class LogEvent {
    private int uid;
    private String appcode;
    private String appvers;
    private String logid;
    private String content;
    private LogTypes type;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getAppcode() { return appcode; }
    public void setAppcode(String appcode) { this.appcode = appcode; }
    public String getAppvers() { return appvers; }
    public void setAppvers(String appvers) { this.appvers = appvers; }
    public String getLogid() { return logid; }
    public void setLogid(String logid) { this.logid = logid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public LogTypes getType() { return type; }
    public void setType(LogTypes type) { this.type = type; }
}
