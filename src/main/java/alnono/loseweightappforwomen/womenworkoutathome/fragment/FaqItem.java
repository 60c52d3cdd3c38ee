/*
 * List entry that wraps one FaqVo so it can share a ListItem list with other entry types.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import com.cylalor.faqlib.vo.FaqVo;

public final class FaqItem extends ListItem {
    private FaqVo faqVo;

    public FaqItem(FaqVo faqVo) {
        super();
        this.faqVo = faqVo;
    }

    public final FaqVo getFaqVo() { return faqVo; }
}
