package app.crash;

import java.util.List;
import java.util.Map;

/**
 * Supplies device ids plus the headers, entries and params for a request.
 */
public interface DeviceIdProvider {
    String getOpenUdidValue();
    String getClientUdidValue();
    Map getHeaders();
    List getEntries();
    Map getParams();
    String getDeviceId();
    Map getHeaderMap();
}
