// Stand-in for the log SDK's log levels.
package tcy.log.sdk.model.enums;

public enum LogTypes {
    Info, Warn, Error
}
