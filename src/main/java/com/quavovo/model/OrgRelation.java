package com.quavovo.model;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a company (department, fixed group or discussion) as the organisation screens list
 * it. Group types: 0 is a personal group, 100-170 are company groups, of which 100-109 are
 * departments and 111-116 the company's fixed groups (structure, card pool, documents, bulletin,
 * share, discussion); 112 and 113 are the types a user holds in one group only (leader).
 */
public class OrgRelation extends CardInfo {
    public String companyId;
    public List<Department> members = new ArrayList<Department>();
    public String groupId;
    public String companyName;
    public String departId;
    public String description;
    public int flag;
    public String groupLogo;
    public String groupName;
    public String groupNo;
    public String groupRemark;
    public String hash;
    public int labelType;
    public String remark;

    public static boolean isPersonal(int groupType) {
        return groupType == 0;
    }

    /**
     * The name shown for a fixed company group of this type; "" for other types.
     */
    public static String getLabel(int groupType) {
        int resId;
        switch (groupType) {
        case 111:
            resId = R.string.t_organization_title_organizationstructure;
            break;
        case 112:
            resId = R.string.t_organization_title_cardpool;
            break;
        case 113:
            resId = R.string.t_organization_title_doc;
            break;
        case 114:
            resId = R.string.group_bulletin;
            break;
        case 115:
            resId = R.string.group_share;
            break;
        case 116:
            resId = R.string.t_organization_text_discussion;
            break;
        default:
            return "";
        }
        return QuavovoApplication.getAppContext().getString(resId);
    }

    public static boolean isOrgRelation(int groupType) {
        return groupType >= 100 && groupType <= 170;
    }

    public static boolean isDepartment(int groupType) {
        return groupType >= 100 && groupType <= 109;
    }

    public static boolean isLeader(int groupType) {
        return groupType == 112 || groupType == 113;
    }
}
