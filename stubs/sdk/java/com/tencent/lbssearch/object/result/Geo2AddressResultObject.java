/*
 * Stand-in for the Tencent search SDK's
 * com.tencent.lbssearch.object.result.Geo2AddressResultObject (the SDK can't be had): the
 * answer to a reverse geocode, with the POIs near the point (nearest first).
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {

        /** Null unless the query asked for POIs. */
        public List<Poi> pois;

        public static class Poi {
            public String id;
            public String title;
            public String address;
            public String category;
            /** Metres from the queried point. */
            public float _distance;
            public Location location;
        }
    }
}
