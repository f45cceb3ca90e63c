/*
 * Builds a chain of data-checker services that are linked through each service's nextFilter field,
 * and returns the first service in the chain. The no-argument factory takes the checkers from the
 * nested enum's constants in declaration order, and the list-based factory links them.
 */
package kd.taxc.gtcp.mservice.filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class GtcpDataCheckerServiceFactory {
    enum CheckDataFilterEnum {
        ;


        private String filtertype;

        private GtcpDataCheckerService dataCheckFilter;

        public String getFiltertype() {
            return filtertype;
        }

        public void setFiltertype(String filtertype) {
            this.filtertype = filtertype;
        }

        public GtcpDataCheckerService getDataCheckFilter() {
            return dataCheckFilter;
        }

        public void setDataCheckFilter(GtcpDataCheckerService dataCheckFilter) {
            this.dataCheckFilter = dataCheckFilter;
        }

        CheckDataFilterEnum(String filtertype, GtcpDataCheckerService dataCheckFilter) {
            this.filtertype = filtertype;
            this.dataCheckFilter = dataCheckFilter;
        }
    }

    public static GtcpDataCheckerService createDataCheckFilter() {
        CheckDataFilterEnum[] checkDataFilterEnums = CheckDataFilterEnum.values();
        List<GtcpDataCheckerService> dataCheckFilterList = new ArrayList<>(4);
        for (int i = 0; i < checkDataFilterEnums.length; i++) {
            dataCheckFilterList.add(checkDataFilterEnums[i].getDataCheckFilter());
        }
        return createDataCheckFilter(dataCheckFilterList);
    }

    /**
     * Removes the first element and uses it as the head, so the list must be modifiable and
     * afterwards holds only the rest of the chain. For [A, B, C], this sets A.nextFilter to B and
     * B.nextFilter to C, returns A and leaves [B, C]; the last service's nextFilter keeps its old
     * value.
     */
    public static GtcpDataCheckerService createDataCheckFilter(List<GtcpDataCheckerService> checkerServiceList) {
        // A null or empty list yields no chain at all.
        if (ObjectUtils.isEmpty(checkerServiceList)) {
            return null;
        }

        GtcpDataCheckerService dataCheckFilter = checkerServiceList.remove(0);
        Iterator<GtcpDataCheckerService> iterator = checkerServiceList.iterator();
        GtcpDataCheckerService head = dataCheckFilter;
        while (iterator.hasNext()) {
            GtcpDataCheckerService next = iterator.next();
            head.nextFilter = next;
            head = head.nextFilter;
        }
        return dataCheckFilter;
    }

}
