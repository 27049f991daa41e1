package com.peldavex.param;

public final class R {

    private R(){

    }
    public  static  final class string{
        public  final static int app_name = 0X7F0A0005;
        private  string(){

        }
    }

}
