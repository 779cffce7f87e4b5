package org.cocos2dx.PalaceClient.hwy;

public final class R {
    public static final class attr {
        public static final int height=0x7f01000b;
        /**  进度条的背景 
         */
        public static final int spb_background=0x7f010008;
        /**  形成进度条的颜色 
         */
        public static final int spb_color=0x7f010000;
        /**  使用提供的背景颜色生成一个背景色 
         */
        public static final int spb_generate_background_with_colors=0x7f010009;
        /**  进度条前进是否与后退 
         */
        public static final int spb_mirror_mode=0x7f010006;
        /**  是否使用动画启动 
         */
        public static final int spb_progressiveStart_activated=0x7f010007;
        /**  是否反转方向 
         */
        public static final int spb_reversed=0x7f010005;
        /**  形成进度条的颜色数组中的色彩数量 
         */
        public static final int spb_sections_count=0x7f010003;
        /**  该进度条的速度 
         */
        public static final int spb_speed=0x7f010004;
        /**  线的分离器的长度 
         */
        public static final int spb_stroke_separator_length=0x7f010002;
        /**  进度条笔划的宽度 
         */
        public static final int spb_stroke_width=0x7f010001;
        public static final int width=0x7f01000a;
    }
    public static final class bool {
        public static final int spb_default_mirror_mode=0x7f080001;
        public static final int spb_default_progressiveStart_activated=0x7f080002;
        public static final int spb_default_reversed=0x7f080000;
    }
    public static final class color {
        public static final int blue=0x7f050002;
        public static final int editTextFontGray=0x7f050003;
        public static final int gray=0x7f050000;
        public static final int navigation_background=0x7f050006;
        public static final int nd_gcsdk_android_white=0x7f050009;
        public static final int nd_gcsdk_box_bg=0x7f05000c;
        public static final int nd_gcsdk_translucent=0x7f05000a;
        public static final int nd_gcsdk_transparent=0x7f05000b;
        public static final int red=0x7f050005;
        public static final int spb_default_color=0x7f050007;
        public static final int transparent=0x7f050004;
        public static final int transparent_background=0x7f050008;
        public static final int white=0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060002;
        public static final int activity_vertical_margin=0x7f060003;
        public static final int font_size14=0x7f06000b;
        public static final int font_size15=0x7f06000c;
        public static final int font_size16=0x7f06000d;
        public static final int font_size18=0x7f06000e;
        public static final int font_size20=0x7f06000f;
        public static final int font_size22=0x7f060010;
        public static final int font_size24=0x7f060011;
        public static final int font_size26=0x7f060012;
        public static final int font_size30=0x7f060013;
        public static final int font_size34=0x7f060014;
        public static final int height10=0x7f060015;
        public static final int height20=0x7f060016;
        public static final int height30=0x7f060017;
        public static final int height40=0x7f060018;
        public static final int height50=0x7f060019;
        public static final int margin10=0x7f060005;
        public static final int margin15=0x7f060006;
        public static final int margin20=0x7f060007;
        public static final int margin30=0x7f060008;
        public static final int margin40=0x7f060009;
        public static final int margin5=0x7f060004;
        public static final int margin50=0x7f06000a;
        public static final int spb_default_stroke_separator_length=0x7f060000;
        public static final int spb_default_stroke_width=0x7f060001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int bg_big=0x7f020001;
        public static final int bg_small=0x7f020002;
        public static final int bgpanel=0x7f020003;
        public static final int blue_button_big_selector=0x7f020004;
        public static final int blue_button_small_selector=0x7f020005;
        public static final int btn_blue_normal_big=0x7f020006;
        public static final int btn_blue_normal_small=0x7f020007;
        public static final int btn_blue_pressed_big=0x7f020008;
        public static final int btn_blue_pressed_small=0x7f020009;
        public static final int btn_close_normal=0x7f02000a;
        public static final int btn_close_pressed=0x7f02000b;
        public static final int btn_gray_close_normal=0x7f02000c;
        public static final int btn_gray_close_pressed=0x7f02000d;
        public static final int btn_gray_normal_big=0x7f02000e;
        public static final int btn_gray_pressed_big=0x7f02000f;
        public static final int btn_red_normal_big=0x7f020010;
        public static final int btn_red_normal_small=0x7f020011;
        public static final int btn_red_pressed_big=0x7f020012;
        public static final int btn_red_pressed_small=0x7f020013;
        public static final int button_gray_close=0x7f020014;
        public static final int cancelbtn=0x7f020015;
        public static final int checkbox_background=0x7f020016;
        public static final int checkbox_bg_selected=0x7f020017;
        public static final int checkbox_bg_unselected=0x7f020018;
        public static final int close_button=0x7f020019;
        public static final int float_account_manager_selector=0x7f02001a;
        public static final int float_bg=0x7f02001b;
        public static final int float_bg_left=0x7f02001c;
        public static final int float_bg_right=0x7f02001d;
        public static final int float_btn_account_manager_normal=0x7f02001e;
        public static final int float_btn_account_manager_pressed=0x7f02001f;
        public static final int float_btn_client_server_normal=0x7f020020;
        public static final int float_btn_client_server_pressed=0x7f020021;
        public static final int float_btn_message_normal=0x7f020022;
        public static final int float_btn_message_pressed=0x7f020023;
        public static final int float_btn_recharge_center_normal=0x7f020024;
        public static final int float_btn_recharge_center_pressed=0x7f020025;
        public static final int float_client_server_selector=0x7f020026;
        public static final int float_logo_normal=0x7f020027;
        public static final int float_logo_pressed=0x7f020028;
        public static final int float_logo_selector=0x7f020029;
        public static final int float_message_selector=0x7f02002a;
        public static final int float_message_toast=0x7f02002b;
        public static final int float_recharge_center_selector=0x7f02002c;
        public static final int gray_button_big_selector=0x7f02002d;
        public static final int ic_launcher=0x7f02002e;
        public static final int icon=0x7f02002f;
        public static final int item_bg_normal=0x7f020030;
        public static final int item_bg_pressed=0x7f020031;
        public static final int item_selector=0x7f020032;
        public static final int line=0x7f020033;
        public static final int loading=0x7f020034;
        public static final int logo_big=0x7f020035;
        public static final int logo_small=0x7f020036;
        public static final int point=0x7f020037;
        public static final int red_button_big_selector=0x7f020038;
        public static final int red_button_small_selector=0x7f020039;
        public static final int top_bg=0x7f02003a;
    }
    public static final class id {
        public static final int account_login_buttonId=0x7f0a0008;
        public static final int account_login_byPhoneId=0x7f0a0001;
        public static final int account_login_clearNameImageViewId=0x7f0a0004;
        public static final int account_login_clearPasswordImageViewId=0x7f0a0007;
        public static final int account_login_forgetPasswordTextViewId=0x7f0a000b;
        public static final int account_login_nameEditTextId=0x7f0a0003;
        public static final int account_login_nameRelativeLayoutId=0x7f0a0002;
        public static final int account_login_newUserRegisterTextViewId=0x7f0a000a;
        public static final int account_login_passwordEditTextId=0x7f0a0006;
        public static final int account_login_passwordRelativeLayoutId=0x7f0a0005;
        public static final int account_login_registerAndForgetRelativeLayoutId=0x7f0a0009;
        public static final int account_register_buttonId=0x7f0a0013;
        public static final int account_register_byPhoneId=0x7f0a000c;
        public static final int account_register_clearNameImageViewId=0x7f0a000f;
        public static final int account_register_clearPasswordImageViewId=0x7f0a0012;
        public static final int account_register_haveAccountTextViewId=0x7f0a0017;
        public static final int account_register_nameEditTextId=0x7f0a000e;
        public static final int account_register_nameRelativeLayoutId=0x7f0a000d;
        public static final int account_register_passwordEditTextId=0x7f0a0011;
        public static final int account_register_passwordRelativeLayoutId=0x7f0a0010;
        public static final int account_register_protocolRelativeLayoutId=0x7f0a0014;
        public static final int account_register_protocolTextViewId=0x7f0a0016;
        public static final int acocunt_register_protocolCheckBoxId=0x7f0a0015;
        public static final int back_login_TextViewId=0x7f0a002b;
        public static final int btCancel=0x7f0a00a5;
        public static final int btPhoto=0x7f0a00a4;
        public static final int checkCode_back_login_TextViewId=0x7f0a0022;
        public static final int checkCode_clearContentImageViewId=0x7f0a0028;
        public static final int checkCode_contentEditTextId=0x7f0a0027;
        public static final int checkCode_contentRelativeLayoutId=0x7f0a0026;
        public static final int checkCode_nextStepBtnId=0x7f0a0029;
        public static final int checkCode_register_buttonId=0x7f0a00ab;
        public static final int checkCode_register_byAccountId=0x7f0a00a6;
        public static final int checkCode_register_clearNameImageViewId=0x7f0a00aa;
        public static final int checkCode_register_describeId=0x7f0a00a7;
        public static final int checkCode_register_nameEditTextId=0x7f0a00a9;
        public static final int checkCode_register_nameRelativeLayoutId=0x7f0a00a8;
        public static final int checkCode_resetButtonId=0x7f0a002a;
        public static final int checkCode_sendPhoneNumTextViewId=0x7f0a0025;
        public static final int checkCode_sendPhoneRelativeLayoutId=0x7f0a0023;
        public static final int checkCode_sendPhoneTextViewId=0x7f0a0024;
        public static final int check_phone_clearPasswordImageViewId=0x7f0a001f;
        public static final int check_phone_nameEditTextId=0x7f0a001c;
        public static final int check_phone_nameRelativeLayoutId=0x7f0a001b;
        public static final int check_phone_passwordEditTextId=0x7f0a001e;
        public static final int check_phone_passwordRelativeLayoutId=0x7f0a001d;
        public static final int check_phone_resetButtonId=0x7f0a0021;
        public static final int check_phone_sureButtonId=0x7f0a0020;
        public static final int closeBtnId=0x7f0a001a;
        public static final int closeLlId=0x7f0a00ad;
        public static final int closeWebViewBtnId=0x7f0a00ae;
        public static final int comeBack_login_dialog_textViewId=0x7f0a00b4;
        public static final int findPwd_buttonId=0x7f0a0039;
        public static final int findPwd_clearPasswordImageViewId=0x7f0a0038;
        public static final int findPwd_nameEditTextId=0x7f0a0035;
        public static final int findPwd_nameRelativeLayoutId=0x7f0a0034;
        public static final int findPwd_passwordEditTextId=0x7f0a0037;
        public static final int findPwd_passwordRelativeLayoutId=0x7f0a0036;
        public static final int findPwd_resetSuccessed_BtnId=0x7f0a003b;
        public static final int findPwd_resetSuccessed_describeTextViewId=0x7f0a003a;
        public static final int find_password_ServerPhoneNumTextViewId=0x7f0a0033;
        public static final int find_password_ServerPhoneRelativeLayoutId=0x7f0a0031;
        public static final int find_password_ServerPhoneTextViewId=0x7f0a0032;
        public static final int find_password_connectServerTextViewId=0x7f0a0030;
        public static final int find_password_nameRelativeLayoutId=0x7f0a002c;
        public static final int find_password_nextStepBtnId=0x7f0a002f;
        public static final int find_pwd_clearNameImageViewId=0x7f0a002e;
        public static final int find_pwd_nameEditTextId=0x7f0a002d;
        public static final int float_account_manager_UIDLlId=0x7f0a0040;
        public static final int float_account_manager_UIDTextViewId=0x7f0a0041;
        public static final int float_account_manager_backImageViewId=0x7f0a003e;
        public static final int float_account_manager_backLlId=0x7f0a003d;
        public static final int float_account_manager_bindphone_backImageViewId=0x7f0a0049;
        public static final int float_account_manager_bindphone_backLlId=0x7f0a0048;
        public static final int float_account_manager_bindphone_buttonId=0x7f0a004d;
        public static final int float_account_manager_bindphone_editTextId=0x7f0a004b;
        public static final int float_account_manager_bindphone_imageViewId=0x7f0a004c;
        public static final int float_account_manager_bindphone_navigationLlId=0x7f0a0047;
        public static final int float_account_manager_bindphone_titleTextViewId=0x7f0a004a;
        public static final int float_account_manager_checkphone_backImageViewId=0x7f0a0050;
        public static final int float_account_manager_checkphone_backLlId=0x7f0a004f;
        public static final int float_account_manager_checkphone_buttonId=0x7f0a0056;
        public static final int float_account_manager_checkphone_editTextId=0x7f0a0053;
        public static final int float_account_manager_checkphone_imageViewId=0x7f0a0054;
        public static final int float_account_manager_checkphone_messageToastTextViewId=0x7f0a0052;
        public static final int float_account_manager_checkphone_navigationLlId=0x7f0a004e;
        public static final int float_account_manager_checkphone_resendTextViewId=0x7f0a0055;
        public static final int float_account_manager_checkphone_titleTextViewId=0x7f0a0051;
        public static final int float_account_manager_modifyPhoneLlId=0x7f0a0044;
        public static final int float_account_manager_modifyPwdLlId=0x7f0a0045;
        public static final int float_account_manager_modifyPwdTextViewId=0x7f0a0046;
        public static final int float_account_manager_modifyphone_backImageViewId=0x7f0a0059;
        public static final int float_account_manager_modifyphone_backLlId=0x7f0a0058;
        public static final int float_account_manager_modifyphone_buttonId=0x7f0a0061;
        public static final int float_account_manager_modifyphone_navigationLlId=0x7f0a0057;
        public static final int float_account_manager_modifyphone_newPhoneEditTextId=0x7f0a005d;
        public static final int float_account_manager_modifyphone_newPhoneImageViewId=0x7f0a005e;
        public static final int float_account_manager_modifyphone_oldPhoneEditTextId=0x7f0a005b;
        public static final int float_account_manager_modifyphone_oldPhoneImageViewId=0x7f0a005c;
        public static final int float_account_manager_modifyphone_pwdEditTextId=0x7f0a005f;
        public static final int float_account_manager_modifyphone_pwdImageViewId=0x7f0a0060;
        public static final int float_account_manager_modifyphone_titleTextViewId=0x7f0a005a;
        public static final int float_account_manager_modifypwd_backImageViewId=0x7f0a0064;
        public static final int float_account_manager_modifypwd_backLlId=0x7f0a0063;
        public static final int float_account_manager_modifypwd_buttonId=0x7f0a006a;
        public static final int float_account_manager_modifypwd_navigationLlId=0x7f0a0062;
        public static final int float_account_manager_modifypwd_newPwdEditTextId=0x7f0a0068;
        public static final int float_account_manager_modifypwd_newPwdImageViewId=0x7f0a0069;
        public static final int float_account_manager_modifypwd_oldPwdEditTextId=0x7f0a0066;
        public static final int float_account_manager_modifypwd_oldPwdImageViewId=0x7f0a0067;
        public static final int float_account_manager_modifypwd_titleTextViewId=0x7f0a0065;
        public static final int float_account_manager_navigationLlId=0x7f0a003c;
        public static final int float_account_manager_titleTextViewId=0x7f0a003f;
        public static final int float_account_manager_unbindPhoneLlId=0x7f0a0042;
        public static final int float_account_manager_unbindPhoneTextViewId=0x7f0a0043;
        public static final int float_window_small_leftContentLlId=0x7f0a007c;
        public static final int float_window_small_left_aacountManagerImageViewId=0x7f0a006c;
        public static final int float_window_small_left_accountManagerRlId=0x7f0a006b;
        public static final int float_window_small_left_clientServerCenterImageViewId=0x7f0a0070;
        public static final int float_window_small_left_clientServerCenterRlId=0x7f0a006f;
        public static final int float_window_small_left_messageImageViewId=0x7f0a0072;
        public static final int float_window_small_left_messageRlId=0x7f0a0071;
        public static final int float_window_small_left_rechargeCenterImageViewId=0x7f0a006e;
        public static final int float_window_small_left_rechargeCenterRlId=0x7f0a006d;
        public static final int float_window_small_rightContentLlId=0x7f0a0080;
        public static final int float_window_small_right_aacountManagerImageViewId=0x7f0a0074;
        public static final int float_window_small_right_accountManagerRlId=0x7f0a0073;
        public static final int float_window_small_right_clientServerCenterImageViewId=0x7f0a0078;
        public static final int float_window_small_right_clientServerCenterRlId=0x7f0a0077;
        public static final int float_window_small_right_messageImageViewId=0x7f0a007a;
        public static final int float_window_small_right_messageRlId=0x7f0a0079;
        public static final int float_window_small_right_rechargeCenterImageViewId=0x7f0a0076;
        public static final int float_window_small_right_rechargeCenterRlId=0x7f0a0075;
        public static final int float_window_small_suspensionFlagImageViewId=0x7f0a007f;
        public static final int float_window_small_suspensionImageViewId=0x7f0a007e;
        public static final int float_window_small_suspensionRlId=0x7f0a007d;
        public static final int game_gl_surfaceview=0x7f0a0082;
        public static final int game_loading=0x7f0a0083;
        public static final int imgbtn_close=0x7f0a00b3;
        public static final int initDialogLlId=0x7f0a0084;
        public static final int init_dialog_BtnByone=0x7f0a0087;
        public static final int init_dialog_notUpdate2Btn=0x7f0a008c;
        public static final int init_dialog_notUpdateBtn=0x7f0a008b;
        public static final int init_dialog_progressBar=0x7f0a0086;
        public static final int init_dialog_textView=0x7f0a0085;
        public static final int init_dialog_update2Btn=0x7f0a008a;
        public static final int init_dialog_updateBtn=0x7f0a0089;
        public static final int init_dialog_updateLinearLayout=0x7f0a0088;
        public static final int loginOut_describeTextViewId=0x7f0a008d;
        public static final int loginOut_quitButtonId=0x7f0a008e;
        public static final int loginOut_quitCurrentPageImageViewId=0x7f0a0090;
        public static final int loginOut_quitGameButtonId=0x7f0a008f;
        public static final int logoId=0x7f0a0000;
        public static final int oneKey_login_buttonId=0x7f0a0093;
        public static final int oneKey_login_byAccountId=0x7f0a0091;
        public static final int oneKey_login_describeTextViewId=0x7f0a0092;
        public static final int oneKey_login_forgetPasswordTextViewId=0x7f0a0096;
        public static final int oneKey_login_newUserRegisterTextViewId=0x7f0a0095;
        public static final int oneKey_login_registerAndForgetRelativeLayoutId=0x7f0a0094;
        public static final int oneKey_register_buttonId=0x7f0a0099;
        public static final int oneKey_register_byPhoneId=0x7f0a0097;
        public static final int oneKey_register_describeId=0x7f0a0098;
        public static final int oneKey_register_haveAccountTextViewId=0x7f0a009d;
        public static final int oneKey_register_protocolCheckBoxId=0x7f0a009b;
        public static final int oneKey_register_protocolRelativeLayoutId=0x7f0a009a;
        public static final int oneKey_register_protocolTextViewId=0x7f0a009c;
        public static final int phone_register_buttonId=0x7f0a00a3;
        public static final int phone_register_clearPasswordImageViewId=0x7f0a00a2;
        public static final int phone_register_nameEditTextId=0x7f0a009f;
        public static final int phone_register_nameRelativeLayoutId=0x7f0a009e;
        public static final int phone_register_passwordEditTextId=0x7f0a00a1;
        public static final int phone_register_passwordRelativeLayoutId=0x7f0a00a0;
        public static final int protocolCloseImageViewId=0x7f0a00b1;
        public static final int rechargeBtnId=0x7f0a0019;
        public static final int rechargeLlId=0x7f0a00ac;
        public static final int rechargeTextViewId=0x7f0a00af;
        public static final int rechargeWebViewId=0x7f0a00b0;
        public static final int small_window_layout=0x7f0a007b;
        public static final int switchBtnId=0x7f0a0018;
        public static final int textField=0x7f0a0081;
        public static final int webview=0x7f0a00b2;
    }
    public static final class integer {
        public static final int spb_default_interpolator=0x7f070001;
        public static final int spb_default_sections_count=0x7f070000;
    }
    public static final class layout {
        public static final int account_login_dialog=0x7f030000;
        public static final int account_register_dialog=0x7f030001;
        public static final int activity_demo=0x7f030002;
        public static final int check_phone_dialog=0x7f030003;
        public static final int crop_image=0x7f030004;
        public static final int find_password_checkcode_dialog=0x7f030005;
        public static final int find_password_next_step_dialog=0x7f030006;
        public static final int find_password_resetpwd_dialog=0x7f030007;
        public static final int find_password_resetsuccessed_dialog=0x7f030008;
        public static final int float_account_manager=0x7f030009;
        public static final int float_account_manager_bindphone=0x7f03000a;
        public static final int float_account_manager_checkphone=0x7f03000b;
        public static final int float_account_manager_modifyphone=0x7f03000c;
        public static final int float_account_manager_modifypwd=0x7f03000d;
        public static final int float_window_left_content=0x7f03000e;
        public static final int float_window_right_content=0x7f03000f;
        public static final int float_window_small=0x7f030010;
        public static final int game_demo=0x7f030011;
        public static final int init_dialog=0x7f030012;
        public static final int load_scene=0x7f030013;
        public static final int login_out_dialog=0x7f030014;
        public static final int onekey_login_dialog=0x7f030015;
        public static final int onekey_register_dialog=0x7f030016;
        public static final int phone_register_dialog=0x7f030017;
        public static final int phonemain=0x7f030018;
        public static final int receive_check_code_dialog=0x7f030019;
        public static final int recharge_webview=0x7f03001a;
        public static final int user_protocol_dialog=0x7f03001b;
        public static final int webview_demo=0x7f03001c;
        public static final int welcome_back_login_dialog=0x7f03001d;
    }
    public static final class string {
        public static final int action_settings=0x7f040009;
        public static final int app_name=0x7f040008;
        public static final int bjm_cancel=0x7f040003;
        public static final int bjm_force_update=0x7f040000;
        public static final int bjm_no=0x7f040005;
        public static final int bjm_normal_update=0x7f040001;
        public static final int bjm_ok=0x7f040002;
        public static final int bjm_update_message=0x7f040006;
        public static final int bjm_yes=0x7f040004;
        public static final int cancle=0x7f04006b;
        public static final int dataSubmitingStr=0x7f04000b;
        public static final int dialog_menu_pick=0x7f04006a;
        public static final int find_password_backLoginBtnStr=0x7f040045;
        public static final int find_password_backLoginStr=0x7f040036;
        public static final int find_password_checkCodeReSendBtnStr=0x7f04003f;
        public static final int find_password_clientServerPhoneNumTextViewStr=0x7f04003b;
        public static final int find_password_clientServerPhoneTextViewStr=0x7f04003a;
        public static final int find_password_connectClientServerTextViewStr=0x7f040039;
        public static final int find_password_inputCheckCodeContentEditTextStr=0x7f04003e;
        public static final int find_password_inputContentEditTextStr=0x7f040037;
        public static final int find_password_inputPasswordcontentEditTextStr=0x7f040042;
        public static final int find_password_nextStepBtnStr=0x7f040038;
        public static final int find_password_phoneNumberStr=0x7f040041;
        public static final int find_password_resetPasswordBtnStr=0x7f040043;
        public static final int find_password_resetSuccessedTextViewStr=0x7f040044;
        public static final int find_password_sendMessagePhoneTextViewStr=0x7f04003d;
        public static final int find_password_sendMessageToPhoneTextViewStr=0x7f04003c;
        public static final int find_password_useOtherPhoneLoginTextViewStr=0x7f040040;
        public static final int floatWindow_accountManagerStr=0x7f04004b;
        public static final int floatWindow_accountManager_PhoneStr=0x7f040051;
        public static final int floatWindow_accountManager_UIDContentStr=0x7f040050;
        public static final int floatWindow_accountManager_UIDStr=0x7f04004f;
        public static final int floatWindow_accountManager_bindPhoneStr=0x7f040056;
        public static final int floatWindow_accountManager_bindPhone_checkBtnStr=0x7f040058;
        public static final int floatWindow_accountManager_bindPhone_inputPhoneStr=0x7f040057;
        public static final int floatWindow_accountManager_checkPhoneStr=0x7f040059;
        public static final int floatWindow_accountManager_checkPhone_inputCheckCodeStr=0x7f04005a;
        public static final int floatWindow_accountManager_checkPhone_messageToastStr=0x7f04005b;
        public static final int floatWindow_accountManager_checkPhone_receiveCodeToastLeftStr=0x7f04005c;
        public static final int floatWindow_accountManager_checkPhone_receiveCodeToastRightStr=0x7f04005d;
        public static final int floatWindow_accountManager_checkPhone_sureBtnStr=0x7f04005e;
        public static final int floatWindow_accountManager_modifyPhoneContentStr=0x7f040054;
        public static final int floatWindow_accountManager_modifyPhoneStr=0x7f040055;
        public static final int floatWindow_accountManager_modifyPhone_checkBtnStr=0x7f040061;
        public static final int floatWindow_accountManager_modifyPhone_inputNewPhoneStr=0x7f040062;
        public static final int floatWindow_accountManager_modifyPhone_inputOldPhoneStr=0x7f040060;
        public static final int floatWindow_accountManager_modifyPhone_pwdStr=0x7f040063;
        public static final int floatWindow_accountManager_modifyPwdStr=0x7f040053;
        public static final int floatWindow_accountManager_modifyPwd_newPwdStr=0x7f040066;
        public static final int floatWindow_accountManager_modifyPwd_oldPwdStr=0x7f040065;
        public static final int floatWindow_accountManager_modifyPwd_pwdDescribeStr=0x7f040067;
        public static final int floatWindow_accountManager_modifyPwd_sureBtnStr=0x7f040068;
        public static final int floatWindow_accountManager_titleModifyPhoneStr=0x7f04005f;
        public static final int floatWindow_accountManager_titleModifyPwdStr=0x7f040064;
        public static final int floatWindow_accountManager_unbindPhoneStr=0x7f040052;
        public static final int floatWindow_clientServerCenterStr=0x7f04004d;
        public static final int floatWindow_messageStr=0x7f04004e;
        public static final int floatWindow_rechargeCenterStr=0x7f04004c;
        public static final int gameFriendUserProtocolStr=0x7f04004a;
        public static final int init_dialog=0x7f04000e;
        public static final int init_dialog_checknet_btnStr=0x7f040012;
        public static final int init_dialog_closeAppStr=0x7f040017;
        public static final int init_dialog_connect_customer_serverStr=0x7f040018;
        public static final int init_dialog_continue_updateVersion_btnStr=0x7f040014;
        public static final int init_dialog_initStr=0x7f04000f;
        public static final int init_dialog_isNotWifiNet_TxtViewStr=0x7f040016;
        public static final int init_dialog_notUpdateVersion_btnStr=0x7f040015;
        public static final int init_dialog_restart_TxtViewStr=0x7f040019;
        public static final int init_dialog_restart_btnStr=0x7f040011;
        public static final int init_dialog_updateVersionStr=0x7f040010;
        public static final int init_dialog_updateVersion_TxtViewStr=0x7f04001a;
        public static final int init_dialog_updateVersion_btnStr=0x7f040013;
        public static final int load_image_error_str=0x7f04000a;
        public static final int login_dialog_accountNameContentTextViewStr=0x7f04002e;
        public static final int login_dialog_accountPasswordContentTextViewStr=0x7f04002f;
        public static final int login_dialog_forgetPasswordTextViewStr=0x7f040032;
        public static final int login_dialog_loginBtnStr=0x7f040030;
        public static final int login_dialog_newAccountRegisterTextViewStr=0x7f040031;
        public static final int login_dialog_oneKeyLoginTextViewStr=0x7f040034;
        public static final int login_dialog_useAccountLoginTextViewStr=0x7f040033;
        public static final int login_dialog_usePhoneLoginStr=0x7f04002d;
        public static final int login_dialog_welcomeAgainTextViewStr=0x7f040035;
        public static final int login_out_describeTextViewStr=0x7f040046;
        public static final int login_out_quitBtnStr=0x7f040047;
        public static final int login_out_quitGameBtnStr=0x7f040048;
        public static final int netWorkErrorStr=0x7f04000c;
        public static final int recharge_consumeStr=0x7f040049;
        public static final int register_dialog_accountNameContentTextViewStr=0x7f04001d;
        public static final int register_dialog_accountPasswordContentTextViewStr=0x7f04001e;
        public static final int register_dialog_agreeStr=0x7f040021;
        public static final int register_dialog_checkCodeContentEditTextStr=0x7f040028;
        public static final int register_dialog_checkCodeReSendBtnStr=0x7f040029;
        public static final int register_dialog_checkCodeReSetBtnStr=0x7f04002a;
        public static final int register_dialog_checkPhoneBtnStr=0x7f04002c;
        public static final int register_dialog_getCheckCodeBtnStr=0x7f040027;
        public static final int register_dialog_getCheckCodeEditTextStr=0x7f040026;
        public static final int register_dialog_getCheckCodeTextViewStr=0x7f040025;
        public static final int register_dialog_haveAcountLoginStr=0x7f040023;
        public static final int register_dialog_oneKeyRegisterBtnStr=0x7f040020;
        public static final int register_dialog_oneKeyTextViewStr=0x7f040024;
        public static final int register_dialog_phoneNumberStr=0x7f04002b;
        public static final int register_dialog_protocolStr=0x7f040022;
        public static final int register_dialog_registerBtnStr=0x7f04001f;
        public static final int register_dialog_useAccountRegisterStr=0x7f04001c;
        public static final int register_dialog_usePhoneRegisterStr=0x7f04001b;
        public static final int retryBtnStr=0x7f04000d;
        public static final int select=0x7f04006c;
        public static final int spb_default_speed=0x7f040007;
        public static final int webview_title=0x7f040069;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int BigDialog=0x7f090003;
        public static final int MyTheme_NoTitleBar_CustomBackground=0x7f090006;
        public static final int ProgressBar_Horizontal=0x7f090004;
        public static final int SmallDialog=0x7f090002;
        public static final int SmoothProgressBar=0x7f090005;
        public static final int Transparent=0x7f090007;
    }
    public static final class styleable {
        public static final int CropImage_width = 0;
        public static final int CropImage_height = 1;
        /**  形成进度条的颜色 
         */
        public static final int SmoothProgressBar_spb_color = 0;
        /**  进度条笔划的宽度 
         */
        public static final int SmoothProgressBar_spb_stroke_width = 1;
        /**  线的分离器的长度 
         */
        public static final int SmoothProgressBar_spb_stroke_separator_length = 2;
        /**  形成进度条的颜色数组中的色彩数量 
         */
        public static final int SmoothProgressBar_spb_sections_count = 3;
        /**  该进度条的速度 
         */
        public static final int SmoothProgressBar_spb_speed = 4;
        /**  是否反转方向 
         */
        public static final int SmoothProgressBar_spb_reversed = 5;
        /**  进度条前进是否与后退 
         */
        public static final int SmoothProgressBar_spb_mirror_mode = 6;
        /**  是否使用动画启动 
         */
        public static final int SmoothProgressBar_spb_progressiveStart_activated = 7;
        /**  进度条的背景 
         */
        public static final int SmoothProgressBar_spb_background = 8;
        /**  使用提供的背景颜色生成一个背景色 
         */
        public static final int SmoothProgressBar_spb_generate_background_with_colors = 9;
        public static final int[] CropImage = { 0x7f01000a, 0x7f01000b };
        public static final int[] SmoothProgressBar = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009
        };
    }
}
