/*
 * Serializable, read-only branch record with a name, address and distance. There is no constructor
 * or setter, so fields are filled by parsing or stay at null and 0.
 */
package app.zalletix.a15424.model.javabean.found;

import java.io.Serializable;

public class SubbranchInfoBean implements Serializable {

    private String subbranchName;
    private String address;
    /**
     * Metres from the customer; 0 when the location was unknown.
     */
    private int distance;

    public String getSubbranchName() {
        return subbranchName;
    }

    public String getAddress() {
        return address;
    }

    public int getDistance() {
        return distance;
    }
}
