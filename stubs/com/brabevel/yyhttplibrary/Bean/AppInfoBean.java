// Stand-in for the maker's http library (not available): its app-info bean. Callers only hold a
// reference to it (DataUtil.nowNoicBean), so it has no members.
package com.brabevel.yyhttplibrary.Bean;

public class AppInfoBean {
}
