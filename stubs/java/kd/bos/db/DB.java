// 苍穹平台数据库访问 kd.bos.db.DB 的简易替代（stand-in）：所有路由都落到一个 H2 库上（JDBC）。
// 库地址取系统属性 taxc.db.url，默认 jdbc:h2:mem:taxc;DB_CLOSE_DELAY=-1。每个地址第一次连接时依次执行
// stubs-schema.sql（平台与基础税务模块的表）、schema.sql（本产品的表），以及系统属性 taxc.db.init
// 中以逗号分隔的各个脚本（用户数据，文件路径或 classpath:名字）。
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class DB {

    private static final Set<String> INITIALIZED_URLS = new HashSet<>(4);

    private static final AtomicLong ID = new AtomicLong(System.currentTimeMillis() * 1000);

    public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
        return query(route, sql, new Object[0], handler);
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            bind(statement, params);
            try (ResultSet resultSet = statement.executeQuery()) {
                return handler.handle(resultSet);
            }
        } catch (Exception e) {
            throw new IllegalStateException(sql, e);
        }
    }

    public static int execute(DBRoute route, String sql, Object... params) {
        return executeBatch(route, sql, Collections.singletonList(params))[0];
    }

    public static int[] executeBatch(DBRoute route, String sql, List<Object[]> paramsList) {
        try (Connection connection = getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (Object[] params : paramsList) {
                bind(statement, params);
                statement.addBatch();
            }
            return statement.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    public static long genLongId(String tableName) {
        return ID.incrementAndGet();
    }

    private static void bind(PreparedStatement statement, Object[] params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            Object value = params[i];
            statement.setObject(i + 1, value instanceof java.util.Date ? new java.sql.Date(((java.util.Date) value).getTime()) : value);
        }
    }

    private static synchronized Connection getConnection() throws SQLException {
        String url = System.getProperty("taxc.db.url", "jdbc:h2:mem:taxc;DB_CLOSE_DELAY=-1");
        Connection connection = DriverManager.getConnection(url);
        if (INITIALIZED_URLS.add(url)) {
            try (Statement statement = connection.createStatement()) {
                statement.execute("runscript from 'classpath:stubs-schema.sql' charset 'UTF-8'");
                statement.execute("runscript from 'classpath:schema.sql' charset 'UTF-8'");
                for (String script : System.getProperty("taxc.db.init", "").split(",")) {
                    if (!script.trim().isEmpty()) {
                        statement.execute("runscript from '" + script.trim() + "' charset 'UTF-8'");
                    }
                }
            }
        }
        return connection;
    }
}
