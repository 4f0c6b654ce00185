/*
 * Supplies fixed sample data for the home module through one lazily created shared instance.
 * getSaleEntityList pairs three parallel arrays of titles, background drawables and link strings
 * by index into three SaleEntity objects. getEvaluationList builds four review entries, each
 * marked as having images or not, and returns them in a repeating ten-item list. Neither method
 * changes instance state, so the two can be called in any order and as often as needed.
 */
package com.android.szss.sswgapplication.module.home;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.home.bean.AllEvaluationEntity;
import com.android.szss.sswgapplication.module.home.bean.SaleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  模拟数据获取类
 */
public class Data {

    /**
     * Starts as null and is only assigned inside getInstance on its first call; every later call
     * returns this same object.
     */
    private static Data mInstance = null;

    // 特权标题数组
    private  String[] titleArray = {"专属特品贡","松子币换购","身份特权购"};

    // 跳转链接数组
    private String[] urlArray = {"https://baidu.com","http://www.shop-one.example","http://www.shop-two.example"};

    // 图片id数组封装
    private  int [] drawableId = {R.drawable.manner_bg_one,R.drawable.manner_bg_two,R.drawable.manner_bg_three};

    /**
     * Synchronized so that two threads making the first call cannot both see null and each build a
     * separate instance.
     */
    public static synchronized Data getInstance(){
        if(mInstance == null){
            mInstance = new Data();
        }
        return mInstance;
    }

    /**
     * 特权Item 的 取值数组
     */
    public List<SaleEntity> getSaleEntityList() {
        // A new list holding new entities is built on every call, so one caller's changes to its
        // list do not reach another caller's list.
        List<SaleEntity> mSaleEntityList = new ArrayList<>();
        // The bound of 3 matches the length of all three arrays, and index i takes the same
        // position from each. For example, i = 1 gives the second title, manner_bg_two and the
        // second link. Growing one array without the others and this bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i <3 ; i++) {
            SaleEntity mEntity = new SaleEntity();
            mEntity.setSaleTitle(titleArray[i]);
            mEntity.setSaleBackGroundDrawableId(drawableId[i]);
            mEntity.setUrl(urlArray[i]);
            mSaleEntityList.add(mEntity);
        }
        return mSaleEntityList;
    }

    /**
     *  全部评论Item 取值数组
     */
    public List<AllEvaluationEntity> getEvaluationList(){
        // The first and third entries differ only in their image count, five versus three, so both
        // sizes of image grid get shown.
        AllEvaluationEntity allEvaluationEntity = new AllEvaluationEntity();
        allEvaluationEntity.setHeadImage(R.drawable.head_image);
        allEvaluationEntity.setUserName("测试用户");
        allEvaluationEntity.setData("2017.02.12");
        allEvaluationEntity.setRatingScore("4.5");
        allEvaluationEntity.setContent("此前在江南第一关上，老掌柜感慨说：“胡雪岩13岁从这里出发，孤身奋战，从杭州杂粮行的小伙计，到晚清红顶商人，现在要看看你们能走出什么！”蓝天凹上，鼠长和总部的小伙伴展示了自己的成果。满满的套路的小林摸出一个皱巴巴的纸团，打开以后里面是一把泥土和几片山核桃的叶子，站在人群中起着范儿：“其实以物易物，我们易的是徽商的精神，这里是山核桃的生长地，青果铺是靠坚果起家，所以我要把这些带回我的投食店，事实上是把徽商的精神带回去，把不忘初心带回去。”重庆店的小周换取了不同的食物去表现人生的酸甜苦辣咸。小周说，“我们换的是人生百味，投食之路就是在体味人生。");
        List<Integer> mList = new ArrayList<>();
        mList.add(R.drawable.footbg_two);// 封装评论图片数组
        mList.add(R.drawable.footbg);
        mList.add(R.drawable.footbg_four);
        mList.add(R.drawable.footbg_three);
        mList.add(R.drawable.footbg);
        allEvaluationEntity.setImageList(mList);
        allEvaluationEntity.setValue(0); // 赋值0：代表该Item有图片

        // No image list is set on this entry; its value of 1 alone marks it as having no images.
        AllEvaluationEntity allEvaluationEntityOne = new AllEvaluationEntity();
        allEvaluationEntityOne.setHeadImage(R.drawable.head_image);
        allEvaluationEntityOne.setUserName("测试用户");
        allEvaluationEntityOne.setData("2017.02.12");
        allEvaluationEntityOne.setRatingScore("4.5");
        allEvaluationEntityOne.setContent("第一届青果混血铁军大会师（铁军一大）在回程的寂静中结束，简单回顾，短短的三天似乎重新看懂了很多东西。对于青果铺来说，投食店无数个独立的小前台，成为了青果组织变革三大重要硬件设备之一，这些独立的价值通过投食店平台的赋能、总部的赋能，不断提升、激活、融合、放大，形成价值链上的高度统一。而对于每一位鼠员来说，投食店是一个很神奇的地方，是你努力去探索它就会立马改变的地方，如何去打造店内的小生态，需要每一位未来的创业者认真的思考");
        allEvaluationEntityOne.setValue(1); // 赋值1：代表该Item无图片


        AllEvaluationEntity allEvaluationEntityTwo = new AllEvaluationEntity();
        allEvaluationEntityTwo.setHeadImage(R.drawable.head_image);
        allEvaluationEntityTwo.setUserName("测试用户");
        allEvaluationEntityTwo.setData("2017.02.12");
        allEvaluationEntityTwo.setRatingScore("4.5");
        allEvaluationEntityTwo.setContent("此前在江南第一关上，老掌柜感慨说：“胡雪岩13岁从这里出发，孤身奋战，从杭州杂粮行的小伙计，到晚清红顶商人，现在要看看你们能走出什么！”蓝天凹上，鼠长和总部的小伙伴展示了自己的成果。满满的套路的小林摸出一个皱巴巴的纸团，打开以后里面是一把泥土和几片山核桃的叶子，站在人群中起着范儿：“其实以物易物，我们易的是徽商的精神，这里是山核桃的生长地，青果铺是靠坚果起家，所以我要把这些带回我的投食店，事实上是把徽商的精神带回去，把不忘初心带回去。”重庆店的小周换取了不同的食物去表现人生的酸甜苦辣咸。小周说，“我们换的是人生百味，投食之路就是在体味人生。");
        List<Integer> mListOne = new ArrayList<>();
        mListOne.add(R.drawable.footbg_two);// 封装评论图片数组
        mListOne.add(R.drawable.footbg);
        mListOne.add(R.drawable.footbg_four);
        allEvaluationEntityTwo.setImageList(mListOne);
        allEvaluationEntityTwo.setValue(0); // 赋值0：代表该Item有图片

        AllEvaluationEntity allEvaluationEntityThree = new AllEvaluationEntity();
        allEvaluationEntityThree.setHeadImage(R.drawable.head_image);
        allEvaluationEntityThree.setUserName("测试用户");
        allEvaluationEntityThree.setData("2017.02.12");
        allEvaluationEntityThree.setRatingScore("4.5");
        allEvaluationEntityThree.setContent("第一届青果混血铁军大会师（铁军一大）在回程的寂静中结束，简单回顾，短短的三天似乎重新看懂了很多东西。对于青果铺来说，投食店无数个独立的小前台，成为了青果组织变革三大重要硬件设备之一，这些独立的价值通过投食店平台的赋能、总部的赋能，不断提升、激活、融合、放大，形成价值链上的高度统一。而对于每一位鼠员来说，投食店是一个很神奇的地方，是你努力去探索它就会立马改变的地方，如何去打造店内的小生态，需要每一位未来的创业者认真的思考");
        allEvaluationEntityThree.setValue(1); // 赋值1：代表该Item无图片

        // The ten slots reuse the same four objects in the order first, second, third, fourth.
        // Changing the object in slot 0 therefore also changes slots 4 and 8.
        List<AllEvaluationEntity> mEvaluationList = new ArrayList<>();

        mEvaluationList.add(allEvaluationEntity);
        mEvaluationList.add(allEvaluationEntityOne);
        mEvaluationList.add(allEvaluationEntityTwo);
        mEvaluationList.add(allEvaluationEntityThree);
        // The four-entry cycle starts again here.
        mEvaluationList.add(allEvaluationEntity);
        mEvaluationList.add(allEvaluationEntityOne);
        mEvaluationList.add(allEvaluationEntityTwo);
        mEvaluationList.add(allEvaluationEntityThree);
        mEvaluationList.add(allEvaluationEntity);
        mEvaluationList.add(allEvaluationEntityOne);
        // The list holds ten items, and the last two are the first and second entries once more.
        return mEvaluationList;
    }
}
