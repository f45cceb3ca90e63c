// 苍穹平台 ORM 过滤条件 kd.bos.orm.query.QFilter 的简易替代（stand-in）：支持 =、in、>=、<=、is not null，
// "=" null 即 is null。属性 x（或 x.id）对应列 fx，id 对应 fid。
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>(4);

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * 实体属性对应的表列名
     */
    public static String column(String property) {
        String name = property.endsWith(".id") ? property.substring(0, property.length() - 3) : property;
        return "f" + name;
    }

    /**
     * 多个条件（并且）的 where 子句，没有条件时为空串
     */
    public static String where(QFilter[] filters, List<Object> params) {
        return filters == null || filters.length == 0 ? "" : " where " + Arrays.stream(filters)
                .map(filter -> filter.toSql(params)).collect(Collectors.joining(" and "));
    }

    /**
     * 生成本条件的 SQL，参数按顺序加入 params
     */
    public String toSql(List<Object> params) {
        String column = column(property);
        String sql;
        if ("is not null".equals(cp)) {
            sql = column + " is not null";
        } else if ("=".equals(cp) && value == null) {
            sql = column + " is null";
        } else if ("in".equals(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
            sql = values.isEmpty() ? "1 = 0" : column + " in (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
            params.addAll(values);
        } else {
            sql = column + " " + cp + " ?";
            params.add(value);
        }
        for (QFilter filter : ands) {
            sql = sql + " and " + filter.toSql(params);
        }
        return "(" + sql + ")";
    }
}
