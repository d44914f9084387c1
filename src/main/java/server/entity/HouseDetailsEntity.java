/*
 * Collects the estate itself in house_info and builds every other section around it. Layouts,
 * news, articles and both comment sides pair a total count with a preview list, so a list can be
 * shorter than its count. Questions, rankings, recommendations and brokers come as plain lists.
 * Nearly everything is read-only. The exceptions are ImagesArr2Bean, which can be written to and
 * rebuilt from a Parcel, and the user comment row, whose likeThis changes its like state in place.
 */
package server.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.ymt.bean.PairBean;
import com.example.ymt.entity.MapJsonEntity;

import java.util.List;

/**
 * Everything the house (estate) details page shows.
 */
public class HouseDetailsEntity {

    /**
     * Core estate data; every other field here is a section built around it.
     */
    private HouseInfoBean house_info;
    /**
     * Layout preview: layout_count is the total, and layout_data holds only the rows sent here.
     */
    private LayoutInfoBean layout_info;
    private BuildingInfoBean building_info;
    private TrendsInfoBean trends_info;
    private ArticleInfoBean article_info;
    /**
     * Questions, rankings, recommendations and brokers arrive as bare lists without a separate
     * total.
     */
    private List<QuestionDataBean> question_data;
    private List<RankDataBean> rank_data;
    private List<RecommendDataBean> recommend_data;
    private List<BrokerDataBean> broker_data;
    /**
     * Broker and user comments each pair a comment_count with a preview list, but their row types
     * differ.
     */
    private BrokerCommentInfoBean broker_comment_info;
    private UserCommentInfoBean user_comment_info;

    public HouseInfoBean getHouse_info() {
        return house_info;
    }

    public LayoutInfoBean getLayout_info() {
        return layout_info;
    }

    public BuildingInfoBean getBuilding_info() {
        return building_info;
    }

    public TrendsInfoBean getTrends_info() {
        return trends_info;
    }

    public ArticleInfoBean getArticle_info() {
        return article_info;
    }

    public List<QuestionDataBean> getQuestion_data() {
        return question_data;
    }

    public List<RankDataBean> getRank_data() {
        return rank_data;
    }

    public List<RecommendDataBean> getRecommend_data() {
        return recommend_data;
    }

    public List<BrokerDataBean> getBroker_data() {
        return broker_data;
    }

    public BrokerCommentInfoBean getBroker_comment_info() {
        return broker_comment_info;
    }

    public UserCommentInfoBean getUser_comment_info() {
        return user_comment_info;
    }

    /**
     * Estate fields mix strings and ints for similar values, so check a field's type before
     * comparing or formatting it.
     */
    public static class HouseInfoBean {

        private int id;
        private String name;
        private String prov;
        private String city;
        private String region;
        private String street;
        private String addr;
        /**
         * Coordinates are strings. A caller converting them with Double.parseDouble gets a
         * NumberFormatException on empty or non-numeric text and a NullPointerException on null.
         */
        private String lat;
        private String lng;
        /**
         * Unit price and space bounds are strings, while the two total prices below are ints, so
         * only the totals can be compared directly.
         */
        private String price;
        private String min_space;
        private String max_space;
        /**
         * An int total that the data omits reads 0, which cannot be told apart from a real 0.
         */
        private int min_total_price;
        private int max_total_price;
        private String image_text;
        /**
         * images_arr is one flat list of image strings, while images_arr2 groups images under
         * names.
         */
        private List<String> images_arr;
        private List<ImagesArr2Bean> images_arr2;
        private String sale_state_text;
        /**
         * opentime is the raw long value and opentime_text its display form; this bean does not
         * fix the unit of the long.
         */
        private long opentime;
        private String opentime_text;
        private String deliverytime_text;
        /**
         * housetype and cert_trends_newinfo are each a wrapper holding a single name, and are null
         * when the data leaves them out.
         */
        private HousetypeBean housetype;
        private CertTrendsNewinfoBean cert_trends_newinfo;
        /**
         * Names of all buildings and all layouts, each as a single string rather than a list.
         */
        private String all_build_name;
        private String all_layout_name;
        /**
         * Tag texts as a list, the same shape as the list form in BuildingItemBean.
         */
        private List<String> house_tag_ids_text_arr;
        /**
         * Description rows whose fields come from PairBean; the two subclasses add nothing but a
         * distinct type.
         */
        private List<BuildingDescriptArrBean> building_descript_arr;
        private List<PropertyDescriptArrBean> property_descript_arr;
        /**
         * Each nearby category has an int count and its own list of MapJsonEntity points. The
         * count is a separate field, so it can disagree with the list size, and neither is derived
         * from the other.
         */
        private int nearby_bus_num;
        private int nearby_subway_num;
        private int nearby_school_num;
        private int nearby_shop_num;
        private int nearby_hospital_num;
        private List<MapJsonEntity> nearby_bus_json_arr;
        private List<MapJsonEntity> nearby_subway_json_arr;
        private List<MapJsonEntity> nearby_school_json_arr;
        private List<MapJsonEntity> nearby_shop_json_arr;
        private List<MapJsonEntity> nearby_hospital_json_arr;
        private String platform_contact_tel;
        /**
         * The broker assigned by default, referenced both by user_id and through a nested user
         * with its own id.
         */
        private DefaultBrokerBean default_broker;
        private String content;
        /**
         * Read-only here, unlike BuildingItemBean.is_collect, which has a setter.
         */
        private boolean is_collect;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getStreet() {
            return street;
        }

        public String getAddr() {
            return addr;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPrice() {
            return price;
        }

        public String getMin_space() {
            return min_space;
        }

        public String getMax_space() {
            return max_space;
        }

        public int getMin_total_price() {
            return min_total_price;
        }

        public int getMax_total_price() {
            return max_total_price;
        }

        public String getImage_text() {
            return image_text;
        }

        public List<String> getImages_arr() {
            return images_arr;
        }

        public List<ImagesArr2Bean> getImages_arr2() {
            return images_arr2;
        }

        public String getSale_state_text() {
            return sale_state_text;
        }

        public long getOpentime() {
            return opentime;
        }

        public String getOpentime_text() {
            return opentime_text;
        }

        public String getDeliverytime_text() {
            return deliverytime_text;
        }

        public HousetypeBean getHousetype() {
            return housetype;
        }

        public CertTrendsNewinfoBean getCert_trends_newinfo() {
            return cert_trends_newinfo;
        }

        public String getAll_build_name() {
            return all_build_name;
        }

        public String getAll_layout_name() {
            return all_layout_name;
        }

        public List<String> getHouse_tag_ids_text_arr() {
            return house_tag_ids_text_arr;
        }

        public List<BuildingDescriptArrBean> getBuilding_descript_arr() {
            return building_descript_arr;
        }

        public List<PropertyDescriptArrBean> getProperty_descript_arr() {
            return property_descript_arr;
        }

        public int getNearby_bus_num() {
            return nearby_bus_num;
        }

        public int getNearby_subway_num() {
            return nearby_subway_num;
        }

        public int getNearby_school_num() {
            return nearby_school_num;
        }

        public int getNearby_shop_num() {
            return nearby_shop_num;
        }

        public int getNearby_hospital_num() {
            return nearby_hospital_num;
        }

        public List<MapJsonEntity> getNearby_bus_json_arr() {
            return nearby_bus_json_arr;
        }

        public List<MapJsonEntity> getNearby_subway_json_arr() {
            return nearby_subway_json_arr;
        }

        public List<MapJsonEntity> getNearby_school_json_arr() {
            return nearby_school_json_arr;
        }

        public List<MapJsonEntity> getNearby_shop_json_arr() {
            return nearby_shop_json_arr;
        }

        public List<MapJsonEntity> getNearby_hospital_json_arr() {
            return nearby_hospital_json_arr;
        }

        public String getPlatform_contact_tel() {
            return platform_contact_tel;
        }

        public DefaultBrokerBean getDefault_broker() {
            return default_broker;
        }

        public String getContent() {
            return content;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        /**
         * A named group of pictures (e.g. one kind of photo). It travels to the picture
         * screen in an Intent.
         */
        public static class ImagesArr2Bean implements Parcelable {

            private String name;
            private List<String> images_arr;

            public String getName() {
                return name;
            }

            public List<String> getImages_arr() {
                return images_arr;
            }

            /**
             * Declaring the Parcel constructor removes the implicit no-argument constructor Java
             * would supply, so this public empty one keeps plain construction possible.
             */
            public ImagesArr2Bean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them, name then list;
             * changing one order without the other would misread the parcel.
             */
            protected ImagesArr2Bean(Parcel in) {
                name = in.readString();
                // A null list written by writeStringList comes back as null here, not as an empty
                // list.
                images_arr = in.createStringArrayList();
            }

            /**
             * Android finds this public static final field by name when it rebuilds the object
             * from a Parcel.
             */
            public static final Creator<ImagesArr2Bean> CREATOR = new Creator<ImagesArr2Bean>() {
                @Override
                public ImagesArr2Bean createFromParcel(Parcel in) {
                    return new ImagesArr2Bean(in);
                }

                @Override
                public ImagesArr2Bean[] newArray(int size) {
                    // Returns an array of nulls of the given size for the platform to fill.
                    return new ImagesArr2Bean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 declares that the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order must stay in step with the Parcel constructor.
                dest.writeString(name);
                dest.writeStringList(images_arr);
            }
        }

        public static class HousetypeBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * The latest permit of the house (estate).
         */
        public static class CertTrendsNewinfoBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * An empty subclass: the building description rows carry exactly the PairBean fields under
         * their own type, and the property rows below do the same.
         */
        public static class BuildingDescriptArrBean extends PairBean {
        }

        public static class PropertyDescriptArrBean extends PairBean {
        }

        /**
         * user_id and user.getId() are separate fields, and nothing here checks that they agree.
         */
        public static class DefaultBrokerBean {

            private int user_id;
            private UserBean user;

            public int getUser_id() {
                return user_id;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {

                private int id;
                private String nickname;
                private String avatar;
                private int service_num;

                public int getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getService_num() {
                    return service_num;
                }
            }
        }
    }

    public static class LayoutInfoBean {

        private int layout_count;
        private List<LayoutDataBean> layout_data;

        public int getLayout_count() {
            return layout_count;
        }

        public List<LayoutDataBean> getLayout_data() {
            return layout_data;
        }

        /** One layout of the house: the same row as a page of HouseDetailsBean. */
        public static class LayoutDataBean extends HouseDetailsBean.DataBean {
        }
    }

    /**
     * Unlike the other sections it carries no rows. It holds only a count and the same kind of
     * building_image string that BuildingDetailsBean keeps beside its full rows.
     */
    public static class BuildingInfoBean {

        private int building_count;
        private String building_image;

        public int getBuilding_count() {
            return building_count;
        }

        public String getBuilding_image() {
            return building_image;
        }
    }

    /**
     * News preview: trends_count is the total, and trends_data holds only the rows sent.
     */
    public static class TrendsInfoBean {

        private int trends_count;
        private List<TrendsDataBean> trends_data;

        public int getTrends_count() {
            return trends_count;
        }

        public List<TrendsDataBean> getTrends_data() {
            return trends_data;
        }

        public static class TrendsDataBean {

            private String name;
            /**
             * type is an int code, and this bean does not define what its values mean.
             */
            private int type;
            private String content;
            private String createtime_text;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime_text() {
                return createtime_text;
            }
        }
    }

    /**
     * Article preview, again a total count plus the rows sent.
     */
    public static class ArticleInfoBean {

        private int article_count;
        private List<ArticleDataBean> article_data;

        public int getArticle_count() {
            return article_count;
        }

        public List<ArticleDataBean> getArticle_data() {
            return article_data;
        }

        public static class ArticleDataBean {

            private int id;
            private String name;
            private String description;
            private String createtime_text;
            private int view_num;
            /**
             * The category is a nested object holding only a name, and is null if the data leaves
             * it out.
             */
            private ArticlecategoryBean articlecategory;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getCreatetime_text() {
                return createtime_text;
            }

            public int getView_num() {
                return view_num;
            }

            public ArticlecategoryBean getArticlecategory() {
                return articlecategory;
            }

            public static class ArticlecategoryBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }

    /**
     * Shares its simple name with ConsultantDetailsBean.QuestionDataBean but holds only the
     * question and a state text, with no answer or user.
     */
    public static class QuestionDataBean {

        private String question;
        private String state_text;

        public String getQuestion() {
            return question;
        }

        public String getState_text() {
            return state_text;
        }
    }

    /**
     * One ranking, e.g. rank_number 3, with an area string and a type text kept as separate
     * fields.
     */
    public static class RankDataBean {

        private String rank_area;
        private int rank_number;
        private String rank_type_text;

        public String getRank_area() {
            return rank_area;
        }

        public int getRank_number() {
            return rank_number;
        }

        public String getRank_type_text() {
            return rank_type_text;
        }
    }

    /**
     * A recommended estate with its own set of display fields, not the BuildingItemBean card type,
     * so the two must be mapped separately.
     */
    public static class RecommendDataBean {

        private int id;
        private String name;
        private String image_text;
        private String region;
        private String street;
        private String price;
        private String min_space;
        private String max_space;
        private List<String> house_tag_ids_text_arr;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage_text() {
            return image_text;
        }

        public String getRegion() {
            return region;
        }

        public String getStreet() {
            return street;
        }

        public String getPrice() {
            return price;
        }

        public String getMin_space() {
            return min_space;
        }

        public String getMax_space() {
            return max_space;
        }

        public List<String> getHouse_tag_ids_text_arr() {
            return house_tag_ids_text_arr;
        }
    }

    /**
     * Wraps a user_id and a UserInfoBean, and shares its simple name with
     * HomeMainEntity.BrokerDataBean, which has a flat shape.
     */
    public static class BrokerDataBean {

        private int user_id;
        private UserInfoBean user;

        public int getUser_id() {
            return user_id;
        }

        public UserInfoBean getUser() {
            return user;
        }
    }

    public static class BrokerCommentInfoBean {

        private int comment_count;
        private List<CommentDataBeanX> comment_data;

        public int getComment_count() {
            return comment_count;
        }

        public List<CommentDataBeanX> getComment_data() {
            return comment_data;
        }

        /**
         * Broker comment row: images is one string here, while CommentItemBean holds a list, and
         * there is no like state, only like_num.
         */
        public static class CommentDataBeanX {

            private String content;
            private String images;
            private int like_num;
            private String createtime_text;
            private UserInfoBean user;

            public String getContent() {
                return content;
            }

            public String getImages() {
                return images;
            }

            public int getLike_num() {
                return like_num;
            }

            public String getCreatetime_text() {
                return createtime_text;
            }

            public UserInfoBean getUser() {
                return user;
            }
        }
    }

    /**
     * comment_count is the total of user comments and comment_data the rows sent, and the row type
     * differs from the broker side.
     */
    public static class UserCommentInfoBean {

        private int comment_count;
        private List<CommentDataBean> comment_data;

        public int getComment_count() {
            return comment_count;
        }

        public List<CommentDataBean> getComment_data() {
            return comment_data;
        }

        /**
         * User comment row: createtime is a raw long with no text form, and is_like plus like_num
         * form the mutable like state.
         */
        public static class CommentDataBean {

            private int id;
            private String content;
            private long createtime;
            private int like_num;
            private boolean is_like;
            private UserInfoBean user;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public long getCreatetime() {
                return createtime;
            }

            public int getLike_num() {
                return like_num;
            }

            public boolean isIs_like() {
                return is_like;
            }

            public UserInfoBean getUser() {
                return user;
            }

            /**
             * Marks the comment liked by the user and counts the like, once.
             */
            public void likeThis() {
                // The guard makes repeat calls do nothing. From like_num 4 and is_like false, the
                // first call gives 5 and true, and a second call leaves 5.
                if (!is_like) {
                    is_like = true;
                    like_num++;
                }
            }
        }
    }
}
