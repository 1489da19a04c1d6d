package alnolia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.builders.ListBuilder;
import kotlin.jdk7.AutoCloseableKt;

public abstract class SqliteCursorUtils {
    /**
     * Column indexes are looked up by name once. Each step() row then adds one record, with id and
     * seq cut from long to int. The statement is neither closed nor reset here, so the caller
     * keeps ownership.
     */
    public static final List readForeignKeys(BaseStatement baseStatement) {
        int iFindColumnIndex = ComposeHelpers2.findColumnIndex(baseStatement, "id");
        int iFindColumnIndex2 = ComposeHelpers2.findColumnIndex(baseStatement, "seq");
        int iFindColumnIndex3 = ComposeHelpers2.findColumnIndex(baseStatement, "from");
        int iFindColumnIndex4 = ComposeHelpers2.findColumnIndex(baseStatement, "to");
        ListBuilder listBuilderB = ServerMapper.newListBuilder();
        while (baseStatement.step()) {
            listBuilderB.add(new VersionMigration((int) baseStatement.getLong(iFindColumnIndex), (int) baseStatement.getLong(iFindColumnIndex2), baseStatement.getText(iFindColumnIndex3), baseStatement.getText(iFindColumnIndex4)));
        }
        return kotlin.collections.d.P(ServerMapper.build(listBuilderB));
    }

    public static final IndexInfo readIndexInfo(androidx.sqlite.driver.a aVar, String str, boolean z) {
        // The index name is placed between backticks inside the SQL text, not bound as a
        // parameter.
        BaseStatement baseStatementA = aVar.a("PRAGMA index_xinfo(`" + str + "`)");
        IndexInfo indexInfo;
        try {
            int iFindColumnIndex = ComposeHelpers2.findColumnIndex(baseStatementA, "seqno");
            int iFindColumnIndex2 = ComposeHelpers2.findColumnIndex(baseStatementA, "cid");
            int iFindColumnIndex3 = ComposeHelpers2.findColumnIndex(baseStatementA, "name");
            int iFindColumnIndex4 = ComposeHelpers2.findColumnIndex(baseStatementA, "desc");
            // If any of the four columns is missing (index -1), the result is null, and the
            // statement is still closed below.
            if (iFindColumnIndex != -1 && iFindColumnIndex2 != -1 && iFindColumnIndex3 != -1 && iFindColumnIndex4 != -1) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                while (baseStatementA.step()) {
                    // Rows with a negative cid are skipped, so only rows that name a table column
                    // are kept.
                    if (((int) baseStatementA.getLong(iFindColumnIndex2)) >= 0) {
                        int i = (int) baseStatementA.getLong(iFindColumnIndex);
                        String strF = baseStatementA.getText(iFindColumnIndex3);
                        // Any desc value above 0 becomes DESC, and 0 or less becomes ASC.
                        String str2 = baseStatementA.getLong(iFindColumnIndex4) > 0 ? "DESC" : "ASC";
                        // Both maps are keyed by seqno, so a repeated seqno keeps the last row's
                        // name and order.
                        linkedHashMap.put(Integer.valueOf(i), strF);
                        linkedHashMap2.put(Integer.valueOf(i), str2);
                    }
                }
                Iterable sortedNames = kotlin.collections.d.Q((Iterable) linkedHashMap.entrySet(), new SortComparator(25));
                ArrayList names = new ArrayList(CollectionUtils.sizeOrDefault(sortedNames, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedNames) {
                    names.add((String) entry.getValue());
                }
                List columns = kotlin.collections.d.W(names);
                Iterable sortedOrders = kotlin.collections.d.Q((Iterable) linkedHashMap2.entrySet(), new SortComparator(26));
                ArrayList orders = new ArrayList(CollectionUtils.sizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orders.add((String) entry.getValue());
                }
                List columnOrders = kotlin.collections.d.W(orders);
                indexInfo = new IndexInfo(str, z, columns, columnOrders);
            } else {
                indexInfo = null;
            }
        } catch (Throwable th) {
            AutoCloseableKt.closeFinally(baseStatementA, th);
            throw th;
        }
        AutoCloseableKt.closeFinally(baseStatementA, null);
        return indexInfo;
    }
}
