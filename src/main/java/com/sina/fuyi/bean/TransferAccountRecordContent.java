/*
 * Wraps one list position that holds either a TransferAccountRecordListBean or a
 * TransferAccountRecordTitleBean, with type ITEM (0) or SECTION (1) saying which to read. All
 * fields are final, so an instance never changes which objects it refers to.
 */
package com.sina.fuyi.bean;

public class TransferAccountRecordContent {

    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public final int type;

    private final TransferAccountRecordListBean listBean;
    private final TransferAccountRecordTitleBean titleBean;

    /**
     * Nothing checks that type agrees with which bean is non-null; callers keep that pairing.
     */
    public TransferAccountRecordContent(int type,TransferAccountRecordListBean listBean, TransferAccountRecordTitleBean titleBean) {
        this.type = type;
        this.listBean = listBean;
        this.titleBean = titleBean;
    }

    public TransferAccountRecordListBean getListBean() {
        return listBean;
    }

    public TransferAccountRecordTitleBean getTitleBean() {
        return titleBean;
    }
}
