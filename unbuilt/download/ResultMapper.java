package download;

import java.util.Map;

/**
 * Converts an arbitrary object into an untyped Map through toMap.
 */
public interface ResultMapper {
    Map toMap(Object obj);
}
