/*
 * Backs a list of shop photos in which the stored pictures can be followed by an add tile and a
 * delete tile. getCount decides which tiles exist, and getItem marks them as placeholder
 * ShopPicture objects named add_photo or del_photo. getView draws each kind and routes clicks to
 * the photeListener. The public isDelMode flag is shared state: tapping the delete tile sets it
 * and redraws every row with delete overlays, and tapping an overlay clears it. Photo changes come
 * back through setDatas, addItem, addData and removeData, and each one that changes the list
 * triggers a redraw.
 */
package com.android.shctp.jifenmao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.model.data.ShopPicture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺图片
 * 
 */
public class ShopPhotoAdapter extends BaseAdapter {
    /**
     * Starts as an empty list owned by the adapter; setDatas replaces it with the caller's list
     * reference.
     */
    private List<ShopPicture> datas = new ArrayList<ShopPicture>();
    private LayoutInflater inflater;
    private photeListener listener;
    /**
     * Set by a click on the delete tile and cleared by a click on a photo's delete overlay. While
     * it is true, photos show the overlay and the add and delete tiles are hidden.
     */
    public boolean isDelMode = false; // 是否是删除模式
    /**
     * Capacity limit: once the photo count reaches it, getCount drops the add tile.
     */
    private int maxNum;
    /** 显示图片的配置 */
    private DisplayImageOptions options;

    /**
     * Copies the given pictures into the adapter's own list, so a null list leaves the adapter
     * empty.
     */
    public ShopPhotoAdapter(Context mContext, List<ShopPicture> shopPhotps, photeListener listener, int maxNum) {
        if (null != shopPhotps) {
            this.datas.addAll(shopPhotps);
        }
        this.inflater = LayoutInflater.from(mContext);
        this.listener = listener;
        this.maxNum = maxNum;
        // Images are cached in memory and on disk, follow the EXIF rotation, and are decoded as
        // RGB_565 and stretched to the view.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();// 构建完成
    }

    /**
     * With maxNum 5: no photos give 1 row (add tile only); 3 photos give 5 rows (photos 0-2, add
     * at 3, delete at 4); 5 photos give 6 rows (photos 0-4, delete at 5).
     */
    @Override
    public int getCount() {
        if (null == datas || 0 == datas.size()) {
            return 1;
        } else {
            if (datas.size() < maxNum) {
                return datas.size() + 2;
            } else {
                return datas.size() + 1;
            }
        }
    }

    /**
     * Positions past the stored photos get a fresh placeholder whose name tells getView which tile
     * to draw. Every other position maps to the same index in datas.
     */
    @Override
    public ShopPicture getItem(int position) {
        ShopPicture mItem = null;
        // A count of 1 means there are no photos, so every position is the add tile.
        if (1 == getCount()) {
            /** 没有图片时 显示增加图片按钮 */
            mItem = new ShopPicture();
            mItem.name = "add_photo";
        } else if (getCount() == datas.size() + 2) {
            // Both tiles are present here: the last position is delete and the one before it is
            // add.
            if (position == getCount() - 1) {
                /** 显示删除 按钮 */
                mItem = new ShopPicture();
                mItem.name = "del_photo";
            } else if (position == getCount() - 2) {
                mItem = new ShopPicture();
                mItem.name = "add_photo";
            } else {
                mItem = (null != datas) ? datas.get(position) : null;// 获取对应位置的照片
            }
        } else {
            // List at capacity: only the delete tile follows the photos.
            if (position == getCount() - 1) {
                /** 显示删除 按钮 */
                mItem = new ShopPicture();
                mItem.name = "del_photo";
            } else {
                mItem = (null != datas) ? datas.get(position) : null;// 获取对应位置的照片
            }
        }

        return mItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call instead of reusing convertView, so click listeners and
     * visibility never carry over from another position.
     */
    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shop_photo, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        final ShopPicture item = getItem(position);
        if ("add_photo".equals(item.name)) {
            viewHolder.deletelayout.setVisibility(View.GONE);
            viewHolder.photo.setImageResource(R.drawable.btn_photo_add);
            if (getCount() - 2 == maxNum) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                // In delete mode the add tile is hidden and gets no click listener.
                if (isDelMode) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != listener) {
                                listener.addPhoto();
                            }
                        }
                    });
                }
            }
        } else if ("del_photo".equals(item.name)) {
            viewHolder.deletelayout.setVisibility(View.GONE);
            viewHolder.photo.setImageResource(R.drawable.btn_photo_del);
            // The delete tile is hidden while delete mode is already on, and when the adapter
            // shows only two rows.
            if (isDelMode == true || getCount() == 2) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged redraws every row so that each photo picks up the
                        // delete overlay.
                        isDelMode = true;
                        notifyDataSetChanged();
                    }
                });
            }

        } else {
            if (isDelMode) {
                viewHolder.deletelayout.setVisibility(View.VISIBLE);
                viewHolder.deletelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No redraw follows here, and the adapter does not remove the item itself.
                        // The rows change only after removeData, setDatas or another notify.
                        isDelMode = false;
                        if (null != listener) {
                            listener.delPhoto(item);
                        }
                    }
                });
            } else {
                viewHolder.deletelayout.setVisibility(View.GONE);
                viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.shopBigPhoto(item);
                        }
                    }
                });
            }
            // item.pictrue is passed to the shared ImageLoader as the image URI and loaded with
            // the options built in the constructor.
            ImageLoader.getInstance().displayImage(item.pictrue, viewHolder.photo, options);
        }

        return view;
    }

    /**
     * 设置店铺图片
     */
    public void setDatas(List<ShopPicture> datas) {
        // Keeps the caller's list itself, so later edits to it show after the next notify. A null
        // list makes getCount report only the add tile.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 增加店铺图片
     */
    public void addItem(ShopPicture item) {
        // Recreates the list after setDatas(null). Unlike addData, this method appends a null item
        // as it is.
        if (null == datas) {
            datas = new ArrayList<ShopPicture>();
        }
        datas.add(item);
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife from the inflated item_shop_photo layout.
     */
    static class ViewHolder {
        @InjectView(R.id.delete_layout)
        RelativeLayout deletelayout;
        @InjectView(R.id.shop_photo)
        ImageView photo;// 店铺图片

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 删除本地图片
     */
    public void removeData(ShopPicture item) {
        // Removal relies on ShopPicture equality. An item that is not in the list leaves it
        // unchanged and skips the redraw.
        if (null != datas && datas.contains(item)) {
            datas.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * 增加 本地图片
     */
    public void addData(ShopPicture item) {
        // A null item is ignored and no redraw happens.
        if (item != null) {
            if (null == datas) {
                datas = new ArrayList<ShopPicture>();
            }
            datas.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加or删除图片
     * 
     */
    public interface photeListener {
        /**
         * Called when the add tile is tapped outside delete mode.
         */
        void addPhoto();

        /**
         * 删除本地的图片
         * 
         * @param mPhoto
         *            本地相册实体类
         */
        void delPhoto(ShopPicture mPhoto);

        /** 查看大图 */
        void shopBigPhoto(ShopPicture mPhoto);
    }

}
