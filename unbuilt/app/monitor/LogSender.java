package app.monitor;

/**
 * 日志发送接口
 */
public interface LogSender {
    /**
     * 发送日志
     *
     * @param url  目标 URL
     * @param logData 日志数据
     * @return 发送结果
     */
    LogResponse sendLog(String url, byte[] logData);
}
