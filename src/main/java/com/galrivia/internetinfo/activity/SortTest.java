/*
 * Standalone main that bubble-sorts a fixed 11-element int array into ascending order and prints
 * it before and after.
 */
package com.galrivia.internetinfo.activity;

/**
 * 冒泡法排序
 */
public class SortTest {

    public static void main(String[] args) {
        int num[]=new int[11];
        num[0]=1;
        num[1]=53;
        num[2]=18;
        num[3]=23;
        num[4]=34;
        num[5]=95;
        num[6]=45;
        num[7]=89;
        num[8]=90;
        num[9]=35;
        num[10]=3;
        System.out.println("排序前数组为：");
        for(int i=0;i<11;i++){
            System.out.print(num[i]+" ");
        }
        for (int j=0;j<11;j++){
            // After pass j the j+1 largest values sit at the end, so each pass stops one index
            // earlier; the final pass, j=10, compares nothing.
            for(int i=0;i<10-j;i++){
                if(num[i]>num[i+1]){
                    //两个数交换位置
                    int temp;
                    temp=num[i];
                    num[i]=num[i+1];
                    num[i+1]=temp;
                }
            }
        }
        System.out.println("\n排序后数组为：");
        for(int i=0;i<11;i++){
            System.out.print(num[i]+" ");
        }
    }
}
