// Stand-in for the Eros framework (com.eros.framework): the app's platform config (page style and
// tab bar), read from assets/eros.native.json.
package com.eros.framework.model;

import java.util.List;

public class PlatformConfigBean {
    private Page page;
    private TabBar tabBar;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public TabBar getTabBar() {
        return tabBar;
    }

    public void setTabBar(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    public static class Page {
        private String navBarColor;

        public String getNavBarColor() {
            return navBarColor;
        }

        public void setNavBarColor(String navBarColor) {
            this.navBarColor = navBarColor;
        }
    }

    public static class TabBar {
        private String color;
        private String selectedColor;
        private String backgroundColor;
        private List<TabItem> list;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSelectedColor() {
            return selectedColor;
        }

        public void setSelectedColor(String selectedColor) {
            this.selectedColor = selectedColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public List<TabItem> getList() {
            return list;
        }

        public void setList(List<TabItem> list) {
            this.list = list;
        }
    }

    public static class TabItem {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
