/*
 * Models a discovery response as a chain of nested holders: FoundList wraps RESPONSE_INFO, which
 * wraps discover_list, which holds an untyped column_list, a product list and a list of focus
 * items. Data flows only through setters and getters, and any level of the chain may be null until
 * it is set. Found in the same package has the same nesting with public fields, but those nested
 * classes are separate types and cannot be used in place of these.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 *
 * 发现界面数据实体类
 *
 */

public class FoundList extends ResultBase {

    /**
     * This field is null until setRESPONSE_INFO is called. Code that walks down to focus_list has
     * to null-check RESPONSE_INFO, discover_list and the list itself, one level at a time.
     */
    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {
        private DiscoverListEntity discover_list;

        public void setDiscover_list(DiscoverListEntity discover_list) {
            this.discover_list = discover_list;
        }

        public DiscoverListEntity getDiscover_list() {
            return discover_list;
        }

        public static class DiscoverListEntity {
            /**
             * column_list is typed Object, so any use needs a cast or a type check first. A wrong
             * cast fails at runtime, not at compile time.
             */
            private Object column_list;
            /**
             * Both lists are stored by reference, and the getters return that same reference.
             */
            private List<Product> ps_list;
            private List<FocusListEntity> focus_list;

            public void setColumn_list(Object column_list) {
                this.column_list = column_list;
            }

            public void setPs_list(List<Product> ps_list) {
                this.ps_list = ps_list;
            }

            public void setFocus_list(List<FocusListEntity> focus_list) {
                this.focus_list = focus_list;
            }

            public Object getColumn_list() {
                return column_list;
            }

            public List<Product> getPs_list() {
                return ps_list;
            }

            public List<FocusListEntity> getFocus_list() {
                return focus_list;
            }

            /**
             * Every field here is a String. The sample in Found shows tourl_type as 1 and size as
             * big, so a check on tourl_type must compare the text "1", not the int 1.
             */
            public static class FocusListEntity {
                private String aid;
                private String title;
                private String a_url;
                private String pic_url;
                private String tourl_type;
                private String size;

                public void setAid(String aid) {
                    this.aid = aid;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setA_url(String a_url) {
                    this.a_url = a_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public void setTourl_type(String tourl_type) {
                    this.tourl_type = tourl_type;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getAid() {
                    return aid;
                }

                public String getTitle() {
                    return title;
                }

                public String getA_url() {
                    return a_url;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public String getTourl_type() {
                    return tourl_type;
                }

                public String getSize() {
                    return size;
                }
            }

        }
    }
}
