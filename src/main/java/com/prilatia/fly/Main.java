package com.prilatia.fly;

import java.io.File;

public class Main {
    /*
    -h help , -v version
    -c channel id
    -s project dir path
     */
    public static void main(String[] args) {

        // "-h" anywhere in the arguments wins over every other flag and exits before parsing.
        for ( int i = 0; i < args.length; i++ ) {
            String param = args[i];
            if ( "-h".equals(param) ) {
                System.out.println("\n\t-v 项目中的版本号\n\t-c 渠道号\n\t-s 文件夹目录\n");
                return;
            }
        }
        String version = "";
        String channel = "";
        String path = "";
        // The last argument is never read as a flag, since it has no value after it, so a trailing
        // flag leaves its value empty. When a flag repeats, the later value wins.
        for ( int i = 0; i < args.length - 1; i++ ) {
            String param = args[i].trim();

            if ( "-c".equals(param) ) {
                channel = args[i + 1];
                i++;
            }

            if ( "-v".equals(param) ) {
                version = args[i + 1];
                i++;
            }

            if ( "-s".equals(param) ) {
                path = args[i + 1];
                i++;
            }
        }

        // All three of -c, -v and -s are required. A flag given with an empty value counts as
        // missing.
        if ( "".equals(channel) || "".equals(version) || "".equals(path)  ) {
            System.out.print("参数错误!");

        } else {
            ConfigBean bean = new ConfigBean();
            bean.setChannel(channel);
            bean.setVersion(version);
            String srcPath;
            String projectPath = path;
            // One trailing separator is stripped, so "proj\" and "proj" give the same paths. The
            // subpaths are built with "/", which Java accepts on Windows as well.
            if ( projectPath.endsWith(File.separator))
                projectPath = projectPath.substring(0,projectPath.length()-1);

            //conf.lua 开启AUTO_LOGIN
            srcPath = projectPath + "/src/conf.lua";
            // The checkers run in a fixed order and are independent. A failure in one is printed
            // and the rest still run.
            Checker confChecker = new ConfChecker();
            confChecker.setConfig(bean);
            confChecker.check(srcPath);

            //ChannelConfig.lua 修改版本号
            srcPath = projectPath + "/src/config/ChannelConfig.lua";
            Checker channelChecker = new ChannelConfigChecker();
            channelChecker.setConfig(bean);
            channelChecker.check(srcPath);

            //ChannelConfig.json 写入版本号和渠道号
            srcPath = projectPath + "/src/res/ChannelConfig.json";
            Checker channelJsonChecker = new ChannelConfigJsonChecker();
            channelJsonChecker.setConfig(bean);
            channelJsonChecker.check(srcPath);

            //config.lua 重新赋值
            srcPath = projectPath + "/src/Lobby/src/config.lua";
            Checker configChecker = new ConfigChecker();
            configChecker.setConfig(bean);
            configChecker.check(srcPath);

            //lobby main.lua 修改渠道号
            srcPath =projectPath + "/src/Lobby/src/main.lua";
            Checker mainChecker = new MainChecker();
            mainChecker.setConfig(bean);
            mainChecker.check(srcPath);

            //ServerConfig.lua 正式服环境
            srcPath = projectPath + "/src/config/ServerConfig.lua";
            Checker serverConfigChecker = new ServerConfigChecker();
            serverConfigChecker.setConfig(bean);
            serverConfigChecker.check(srcPath);
        }
    }
}
