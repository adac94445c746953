/*
 * Mutable record of one stored log entry; toString prints every field on one line.
 */
package log;

public final class LocalLog {
    public long logId;
    public long createTime;
    public String accountId;
    public String logType;
    public String subType;
    public String payload;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels differ from field names: accountId prints as aid, logType as type, subType as
        // type2 and payload as data. The three string values after aid are wrapped in single
        // quotes.
        sb.append("LocalLog{id=").append(this.logId)
          .append(", aid=").append(this.accountId)
          .append(", type='").append(this.logType)
          .append("', type2='").append(this.subType)
          .append("', data='").append(this.payload)
          .append("', createTime=").append(this.createTime)
          .append('}');
        return sb.toString();
    }
}
