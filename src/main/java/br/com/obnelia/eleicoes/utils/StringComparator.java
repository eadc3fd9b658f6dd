/*
 * Orders ListViewItem objects by their published strings in descending order, using Brazilian
 * Portuguese collation rules. Any other pair of objects compares as equal.
 */
package br.com.obnelia.eleicoes.utils;

import br.com.obnelia.eleicoes.model.bean.ListViewItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class StringComparator implements Comparator<Object> {
    @Override
    public int compare(Object lhs, Object rhs) {
        // Stays 0 when either argument is not a ListViewItem or either published value is null, so
        // such pairs count as equal.
        int compare = 0;
        Collator portugueseCollator = Collator.getInstance(new Locale("pt", "BR"));

        if (lhs instanceof ListViewItem && rhs instanceof ListViewItem) {
            ListViewItem listViewItem1 = (ListViewItem) lhs;
            ListViewItem listViewItem2 = (ListViewItem) rhs;

            if (listViewItem1 != null && listViewItem2 != null
                    && listViewItem1.getPublished() != null && listViewItem2.getPublished() != null) {

                // Negation reverses the collator order. When the lhs value collates before the rhs
                // value, the result is positive, so lhs sorts after rhs.
                compare = -portugueseCollator.compare(listViewItem1.getPublished(), listViewItem2.getPublished());
            }
        }
        return compare;
    }
}
