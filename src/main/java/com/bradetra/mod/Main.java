package com.bradetra.mod;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Main extends JFrame{
    private JTextField textFieldDirectory;
    private JButton buttonDirectory;
    private JTextArea textAreaModDesc;
    private JTextField textFieldModName;
    private JButton buttonGenerate;
    private JPanel rootPanel;
    private JTextField textFieldCampaign;
    
    public Main(){
        super("Генератор мода 1.0 от 18.05.2016");
        $$$setupUI$$$();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(rootPanel);
        setBounds(380,340,700,180);
        setVisible(true);
        buttonDirectory.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseDir();
            }
        });
        buttonGenerate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (textFieldDirectory.getText().isEmpty()){
                    JOptionPane.showMessageDialog(null, "Укажите корневую директорию игры");
                    return;
                }
                if (textFieldModName.getText().isEmpty()){
                    JOptionPane.showMessageDialog(null, "Укажите название мода");
                    return;
                }
                if (textFieldCampaign.getText().isEmpty()){
                    JOptionPane.showMessageDialog(null, "Укажите название кампании");
                    return;
                }
                generate();
            }
        });
    }
    
    private void generate(){
        // Переменная, содержащая в себе мод директорию
        File path = new File(textFieldDirectory.getText() + "/mods/" + textFieldModName.getText() + "/localization/mission/single/" + textFieldCampaign.getText());
        if (!path.mkdirs()) JOptionPane.showMessageDialog(null, "Error creating directories.");
        path = new File(textFieldDirectory.getText() + "/mods/" + textFieldModName.getText() + "/resource/interface/text/mission/single/" + textFieldCampaign.getText());
        path.mkdirs();
        path = new File(textFieldDirectory.getText() + "/mods/" + textFieldModName.getText() + "/resource/map/single/" + textFieldCampaign.getText());
        path.mkdirs();
        path = new File(textFieldDirectory.getText() + "/mods/" + textFieldModName.getText() + "/resource/music");
        path.mkdirs();
        path = new File(textFieldDirectory.getText() + "/mods/" + textFieldModName.getText() + "/resource/video/mission/single/" + textFieldCampaign.getText());
        path.mkdirs();
        try{
            File file = new File(textFieldDirectory.getText() + "/mods/" + textFieldModName.getText() + "/mod.info");
            file.createNewFile();
            writeModInfo(file);
        } catch(IOException e){
            e.printStackTrace();
        }
        try{
            File file = new File(textFieldDirectory.getText() + "/mods/" + textFieldModName.getText() + "/localization/mission/single/" + textFieldCampaign.getText() + "/campaign.lng");
            file.createNewFile();
            writeCampaignLng(file);
            file = new File(textFieldDirectory.getText() + "/mods/" + textFieldModName.getText() + "/resource/interface/text/mission/single/" + textFieldCampaign.getText() + "/campaign.lng");
            file.createNewFile();
            writeCampaignLng(file);
        } catch (IOException e){
            e.printStackTrace();
        }
        JOptionPane.showMessageDialog(null, "Мод создан успешно");
    }
    
    private void writeModInfo(File file) throws IOException{
        if (file ==null || !file.canWrite()) return;
        FileWriter fileWriter = new FileWriter(file);
        fileWriter.write("{mod\n" +
                            "\t{name \"" + textFieldModName.getText() + "\"}\n" +
                            "\t{desc \"" +  textAreaModDesc.getText() + "\"}\n" +
                         "}");
        fileWriter.close();
    }
    
    private void writeCampaignLng(File file) throws IOException{
        if (file ==null || !file.canWrite()) return;
        FileWriter fileWriter = new FileWriter(file);
        fileWriter.write("{tags\n" +
                         "\t{\"title\" \"Campaign title\"}\n" +
                         "\t{\"name\" \"Campaign name\"}        \n" +
                        "}");
        fileWriter.close();
    }
    
    private void chooseDir(){
        JFileChooser jFileChooser = new JFileChooser("../ModCreator/");
        jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jFileChooser.showDialog(null, "Выбрать");
        if (jFileChooser.getSelectedFile() != null) textFieldDirectory.setText(jFileChooser.getSelectedFile().getAbsolutePath());
    }
    
    public static void main(String[] args){
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Main();
            }
        });
    }
    
    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridLayoutManager(5, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final Spacer spacer1 = new Spacer();
        rootPanel.add(spacer1, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JLabel label1 = new JLabel();
        label1.setText("Укажите директорию игры: ");
        rootPanel.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        textFieldDirectory = new JTextField();
        rootPanel.add(textFieldDirectory, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        buttonDirectory = new JButton();
        buttonDirectory.setText("Выбрать директорию");
        rootPanel.add(buttonDirectory, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label2 = new JLabel();
        label2.setText("Укажите название мода: ");
        rootPanel.add(label2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        textFieldModName = new JTextField();
        rootPanel.add(textFieldModName, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label3 = new JLabel();
        label3.setText("Укажите описание мода: ");
        rootPanel.add(label3, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        textAreaModDesc = new JTextArea();
        rootPanel.add(textAreaModDesc, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, 50), null));
        buttonGenerate = new JButton();
        buttonGenerate.setBackground(new Color(-15987903));
        buttonGenerate.setForeground(new Color(-53219));
        buttonGenerate.setText("Сгенерировать мод");
        rootPanel.add(buttonGenerate, new GridConstraints(1, 2, 2, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label4 = new JLabel();
        label4.setText("Укажите название кампании: ");
        rootPanel.add(label4, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        textFieldCampaign = new JTextField();
        rootPanel.add(textFieldCampaign, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
    }
    
    /** @noinspection ALL */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
